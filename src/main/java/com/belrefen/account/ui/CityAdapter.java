/*
 * Feeds the city list of CityPickerFragment: row i pairs cityNames[i] with the one-entry map at
 * index i of cityCheckStates, and shows the check mark only when that map's value is true.
 */
package com.belrefen.account.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberix.weikecpa.R;

import java.util.Map;

class CityAdapter extends BaseAdapter {

	final CityPickerFragment fragment;

	CityAdapter(CityPickerFragment citypickerfragment) {
		super();
		fragment = citypickerfragment;
	}

	@Override
	public int getCount() {
		// The count comes from cityCheckStates, so it must match cityNames in length and order, as
		// initCityList builds it.
		return fragment.cityCheckStates.size();
	}

	@Override
	public Object getItem(int i) {
		return fragment.cityCheckStates.get(i);
	}

	@Override
	public long getItemId(int i) {
		return (long) i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		CityViewHolder cityviewholder;
		// Rows are inflated once and then reused, and the holder stored in the tag spares repeated
		// findViewById calls.
		if (view == null) {
			cityviewholder = new CityViewHolder(this);
			view = LayoutInflater.from(fragment.activity).inflate(
					R.layout.check_view_item, null);
			cityviewholder.nameView = (TextView) view
					.findViewById(R.id.check_name);
			cityviewholder.checkView = (ImageView) view
					.findViewById(R.id.check);
			view.setTag(cityviewholder);
		} else {
			cityviewholder = (CityViewHolder) view.getTag();
		}
		cityviewholder.nameView.setText(fragment.cityNames[i]);
		// Each map is keyed by its own city name, so looking up cityNames[i] returns that row's
		// checked flag.
		if (((Boolean) ((Map) fragment.cityCheckStates.get(i))
				.get(fragment.cityNames[i])).booleanValue())
			cityviewholder.checkView.setVisibility(View.VISIBLE);
		else
			cityviewholder.checkView.setVisibility(View.GONE);
		return view;
	}
}
