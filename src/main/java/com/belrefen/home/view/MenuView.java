/*
 * Side menu that builds its rows once, in the constructor, from the shared subject list. That list
 * must therefore be filled before the view is inflated, and later changes to it do not show. A row
 * tap highlights that row and reports its index.
 */
package com.belrefen.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrefen.account.data.StatusInfo;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.common.util.DensityUtils;

/**
 * 侧滑科目菜单: one row per subject of DensityUtils.subjectList, in list order.
 */
public class MenuView extends LinearLayout implements View.OnClickListener {

	private MenuListener listener;

	public MenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		int pad = CommonUtils.dpToPx(context, 16);
		for (int i = 0; i < DensityUtils.subjectList.size(); i++) {
			TextView row = new TextView(context);
			// Each list entry is cast to StatusInfo, and its message becomes the row text.
			row.setText(((StatusInfo) DensityUtils.subjectList.get(i)).getMessage());
			row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			row.setPadding(pad, pad, pad, pad);
			row.setOnClickListener(this);
			addView(row);
		}
	}

	public MenuView setMenuListener(MenuListener l) {
		listener = l;
		return this;
	}

	/** Highlights the row at position. */
	public void setCurrentPosition(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			// Every row is reset on each call, so one row stays highlighted, or none for an
			// out-of-range position. 0 clears a row's background to transparent.
			getChildAt(i).setBackgroundColor(i == position ? 0xFFE0E0E0 : 0);
		}
	}

	@Override
	public void onClick(View v) {
		// The child index matches the subject index because the rows were added in list order.
		int position = indexOfChild(v);
		setCurrentPosition(position);
		if (listener != null) {
			listener.onMenuSelected(position);
		}
	}
}
