/*
 * Whenever the global layout callback fires, resets DragView's parentTop from getScreenTop of
 * dragTarget and parentBottom as that plus its height; does nothing while dragTarget is null.
 */
package com.belrefen.tiku.widget;

import android.view.ViewTreeObserver;

class DragViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final DragView dragView;

	DragViewLayoutListener(DragView view) {
		dragView = view;
	}

	@Override
	public void onGlobalLayout() {
		if (dragView.dragTarget != null) {
			dragView.parentTop = dragView.getScreenTop(dragView.dragTarget);
			dragView.parentBottom = dragView.parentTop
					+ dragView.dragTarget.getHeight();
		}
	}

}
