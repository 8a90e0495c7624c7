/*
 * Binds a grid of answer cells. It applies the current show-answer and undo-as-wrong flags to
 * every cell before its data, so a changed flag reaches each cell the next time that cell is
 * bound.
 */
package com.belrefen.tiku.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belrefen.common.adapter.DataAdapter;
import com.belrefen.tiku.R;
import com.belrefen.tiku.view.SubmitGridItemView;

import java.util.List;

public class SubmitGridAdapter extends DataAdapter {

	private boolean showAnswer;
	private boolean undoAsWrong = false;

	public SubmitGridAdapter(Context context, List data) {
		super(context, data);
	}

	/**
	 * This does not notify the adapter, so visible cells change only when they are next rebound.
	 */
	public void setShowAnswer(boolean showAnswer) {
		this.showAnswer = showAnswer;
	}

	public void setUndoAsWrong(boolean undoAsWrong) {
		this.undoAsWrong = undoAsWrong;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		SubmitGridItemView item = null;
		// Both branches cast the view, so the layout root must be a SubmitGridItemView.
		if (v == null) {
			v = inflater
					.inflate(R.layout.tk_item_submit_grid, parent, false);
			item = (SubmitGridItemView) v;
		} else {
			item = (SubmitGridItemView) v;
		}
		item.setShowAnswer(showAnswer);
		item.setUndoAsWrong(undoAsWrong);
		item.setData(items.get(pos), pos);

		return v;
	}
}
