/*
 * Tab bar that wires each inflated child as a tab: after inflation every child gets this layout as
 * its click listener, and tab 0 is marked selected. A click updates the selected state of all
 * children, then reports the tab to the listener.
 */
package com.belrefen.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.belrefen.util.ui.callback.CellClickListener;

/**
 * 底部导航栏: each child is one tab. A tap selects the tab and reports its id (index + 1) to the
 * listener; the first tab starts selected.
 */
public class CategoryBarLayout extends LinearLayout implements View.OnClickListener {

	private CellClickListener listener;

	public CategoryBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children exist only after inflation, so the listeners are set here rather than in the
		// constructor.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setOnClickListener(this);
		}
		selectItem(0);
	}

	public void setEventListener(CellClickListener l) {
		listener = l;
	}

	/** Marks the tab at index as selected without telling the listener. */
	public void selectItem(int index) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == index);
		}
	}

	@Override
	public void onClick(View v) {
		int index = indexOfChild(v);
		selectItem(index);
		if (listener != null) {
			// The reported id is 1-based: a tap on the third child sends 3.
			listener.onCellClick(v, index + 1);
		}
	}
}
