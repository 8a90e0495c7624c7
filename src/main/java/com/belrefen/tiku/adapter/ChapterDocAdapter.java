/*
 * List adapter that shows each item through a ChapterDocItemView inflated from
 * tk_item_chapter_doc, inflating only when no recycled view is passed. The item list and inflater
 * come from DataAdapter.
 */
package com.belrefen.tiku.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belrefen.common.adapter.DataAdapter;
import com.belrefen.tiku.R;
import com.belrefen.tiku.view.ChapterDocItemView;

import java.util.List;

public class ChapterDocAdapter extends DataAdapter {
	
	public ChapterDocAdapter(Context context, List list){
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = inflater.inflate(R.layout.tk_item_chapter_doc, parent, false);
		}
		// The cast requires the layout root to be a ChapterDocItemView; the item and its position
		// are handed over for binding.
		ChapterDocItemView view = (ChapterDocItemView)convertView;
		view.setData(items.get(position), position);
		return view;
	}
}
