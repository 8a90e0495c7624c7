/*
 * Indented tree list of exercise nodes (DataModel), with two actions per row. getView binds a
 * DataModel to an ExerciseCellGroup and indents it by level. The cell group reports taps through
 * onCellClick. That method stores the tapped node in ExamSession.dataModel when it has questions,
 * then forwards action 258 or 259 to the StateCallback.
 */
package com.belrefen.tiku.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrefen.common.adapter.SimpleListAdapter;
import com.belrefen.tiku.R;
import com.belrefen.tiku.model.DataModel;
import com.belrefen.tiku.view.ExerciseCellGroup;
import com.belrefen.util.ui.callback.CellClickListener;
import com.belrefen.util.ui.callback.StateCallback;

public final class ExerciseAdapter extends SimpleListAdapter implements
		CellClickListener {

	private Context context;
	private StateCallback listener;

	public ExerciseAdapter(Context context, StateCallback l) {
		this.context = context;
		this.listener = l;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExerciseCellGroup vg;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_myexercise_expendlist, parent, false);
			vg = (ExerciseCellGroup) convertView;
			// Only newly inflated cells receive this adapter as click listener; recycled cells
			// keep the one they already have.
			vg.init(this);
		} else {
			vg = (ExerciseCellGroup) convertView;
		}

		DataModel data = (DataModel) getItem(position);
		// Writes the row position into the model, which the cell later reports back through
		// getItemIndex in onCellClick.
		data.position = position;
		vg.setData(data);
		// The indent grows by 50 per level: level 0 gives 50, level 2 gives 150. The value is set
		// directly as pixels on all three views' layout params, so the line and body start where
		// the collapse area ends.
		int OffsetDip = (data.level + 1) * 50;
		vg.callapseView.getLayoutParams().width = OffsetDip;
		((ViewGroup.MarginLayoutParams) vg.grayLine.getLayoutParams()).leftMargin = OffsetDip;
		((ViewGroup.MarginLayoutParams) vg.bodyView.getLayoutParams()).leftMargin = OffsetDip;
		return convertView;
	}

	@Override
	public void onCellClick(View view, int opt) {
		DataModel obj = (DataModel) getItem(((ExerciseCellGroup) view)
				.getItemIndex());
		// Nodes with no questions are ignored entirely. For any other node, ExamSession.dataModel
		// is replaced before the listener hears the action.
		if (obj.getTotal() > 0) {// 非0题数
			ExamSession.dataModel = obj;
		} else {
			obj = null;
		}
		if (null == obj) {
			return;
		}
		// Any opt other than 258 or 259 does nothing beyond storing the model.
		switch (opt) {
		case 258:
			if (null != listener) {
				listener.onStateChanged((short) 258);
			}
			break;
		case 259:
			if (null != listener) {
				listener.onStateChanged((short) 259);
			}
			break;
		}
	}
}
