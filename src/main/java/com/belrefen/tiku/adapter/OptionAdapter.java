/*
 * Shows a string array as centred TextViews built in code with a 54dp minimum height, colouring
 * the row at selectedIndex apart from the rest. setOptions stores the selection and replaces the
 * items through SimpleListAdapter.
 */
package com.belrefen.tiku.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrefen.common.adapter.SimpleListAdapter;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.tiku.R;

import java.util.ArrayList;

/**
 * 用于选项显示的adapter
 */
public final class OptionAdapter extends SimpleListAdapter {

	private Context context;
	private int minHeight;
	private int selectedIndex;

	public OptionAdapter(Context context) {
		// The application context outlives any activity; the rows below are created from it, so
		// they use the application theme.
		this.context = context.getApplicationContext();
		minHeight = CommonUtils.dpToPx(this.context, 54);
	}

	public final void setOptions(String options[], int selectedIndex) {
		// The selection is stored even when options is null; the old items then stay, and the new
		// highlight shows as rows are redrawn.
		this.selectedIndex = selectedIndex;
		if (null == options) {
			return;
		}
		int index = 0;
		ArrayList<String> arrayList = new ArrayList<String>();
		// Copies every option, in order, into a fresh list.
		for (int i = index, l = options.length; i < l; i++) {
			arrayList.add(options[i]);
		}
		replaceItems(arrayList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv;
		if (null == convertView) {
			tv = new TextView(context);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(16);
			tv.setMinHeight(minHeight);
			convertView = tv;
		} else {
			tv = (TextView) convertView;
		}
		// toString on a null option throws, so the array must not contain null entries.
		tv.setText(getItem(position).toString());

		// A selectedIndex of -1 or past the end highlights no row.
		if (position == selectedIndex) {
			tv.setTextColor(0xffffb457);
		} else {
			tv.setTextColor(0xff484848);
		}
		// The background is applied on every bind, to new and recycled views alike.
		tv.setBackgroundResource(R.drawable.sel_tk_opt_gen);
		return convertView;
	}

}
