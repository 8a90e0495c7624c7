/*
 * Resizes the host item's composite question layout as a DragView is dragged. onDragStart must run
 * first: it stores the layout's current params on the host. Each onDragMove builds new params from
 * that stored copy, with the same size, margins and layout animation parameters, and sets the
 * height to the start height plus the drag offset, so offsets never accumulate.
 */
package com.belrefen.tiku.view;

import android.widget.RelativeLayout;

import com.belrefen.tiku.widget.DragListener;
import com.belrefen.tiku.widget.DragView;

/* 拖动时调整目标布局的高度 */
class DoQuestionDragListener implements DragListener {
	final DoQuestionItemView host;

	DoQuestionDragListener(DoQuestionItemView parent) {
		host = parent;
	}

	@Override
	public void onDragEnd(DragView dragTarget) {
	}

	@Override
	public void onDragMove(DragView dragTarget, int dragY) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(host.layoutParams.width,
				host.layoutParams.height);
		params.leftMargin = host.layoutParams.leftMargin;
		params.topMargin = host.layoutParams.topMargin;
		params.rightMargin = host.layoutParams.rightMargin;
		params.bottomMargin = host.layoutParams.bottomMargin;
		params.layoutAnimationParameters = host.layoutParams.layoutAnimationParameters;
		params.height = host.layoutParams.height + dragY;
		host.compositeQuestionLayout.setLayoutParams(params);
	}

	@Override
	public void onDragStart(DragView dragTarget) {
		host.layoutParams = (RelativeLayout.LayoutParams) host.compositeQuestionLayout
				.getLayoutParams();
	}

}
