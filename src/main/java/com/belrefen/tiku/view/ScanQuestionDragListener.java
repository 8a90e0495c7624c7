/*
 * Applies the same resize scheme to the scan item's composite container: onDragStart saves the
 * container's params on the host, and onDragMove rebuilds params from that saved copy.
 */
package com.belrefen.tiku.view;

import android.widget.RelativeLayout;

import com.belrefen.tiku.widget.DragListener;
import com.belrefen.tiku.widget.DragView;

class ScanQuestionDragListener implements DragListener {
	final ScanQuestionItem host;

	ScanQuestionDragListener(ScanQuestionItem item) {
		host = item;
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
		// Height is the start height plus the total offset, e.g. 300 with dragY -40 gives 260;
		// reading the saved params keeps repeated moves from compounding.
		params.height = host.layoutParams.height + dragY;
		host.compositeContainer.setLayoutParams(params);
	}

	@Override
	public void onDragStart(DragView dragTarget) {
		host.layoutParams = (RelativeLayout.LayoutParams) host.compositeContainer
				.getLayoutParams();
	}
}
