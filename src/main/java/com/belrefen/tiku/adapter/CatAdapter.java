/*
 * List adapter that shows each item through a CatItemView inflated from tk_item_first_cat, reusing
 * the recycled view when one is given. The item list and inflater come from DataAdapter.
 */
package com.belrefen.tiku.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belrefen.common.adapter.DataAdapter;
import com.belrefen.tiku.R;
import com.belrefen.tiku.view.CatItemView;

import java.util.List;

public class CatAdapter extends DataAdapter {
	public CatAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.tk_item_first_cat, parent,
					false);
		}
		// The cast requires the layout root to be a CatItemView; the view does its own binding
		// from the item and position.
		CatItemView catItemView = (CatItemView) convertView;
		catItemView.setData(items.get(position), position);
		return convertView;
	}
}
