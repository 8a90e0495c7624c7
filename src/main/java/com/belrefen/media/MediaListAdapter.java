/*
 * Supplies chapter rows for ChapterPanel's list, inflating listitem_chapter_v and passing each
 * entry with its position to TitleItemView.
 */
package com.belrefen.media;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belrefen.common.adapter.DataAdapter;
import com.belrefen.media.view.TitleItemView;

import java.util.List;

public class MediaListAdapter extends DataAdapter {

	public MediaListAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are; only their data is set again.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.listitem_chapter_v, parent,
					false);
		}
		((TitleItemView) convertView).setData(items.get(position), position);
		return convertView;
	}

}
