/*
 * Binds each item to an ExamHistoryItem inflated from tk_item_exam_history, reusing recycled
 * views; the item list and inflater come from DataAdapter.
 */
package com.belrefen.tiku.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belrefen.common.adapter.DataAdapter;
import com.belrefen.tiku.R;
import com.belrefen.tiku.view.ExamHistoryItem;

import java.util.List;

/**
 * 一个用于显示考试记录的adapter
 */
public class ExamHistoryAdapter extends DataAdapter {

	public ExamHistoryAdapter(Context context, List mItems) {
		super(context, mItems);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.tk_item_exam_history,
					parent, false);
		// The cast requires the layout root to be an ExamHistoryItem.
		ExamHistoryItem positionView = (ExamHistoryItem) convertView;
		positionView.setData(items.get(position), position);
		return convertView;
	}
}
