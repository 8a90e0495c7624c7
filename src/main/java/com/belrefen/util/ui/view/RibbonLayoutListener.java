package com.belrefen.util.ui.view;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 视图布局监听
 */
class RibbonLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final CornerRibbonView owner;

	private final int offsetPx;

	private final Corner corner;

	private final View anchorView;

	/**
	 * @param owner
	 *            The owner
	 * @param offsetPx
	 *            The ribbon offset
	 * @param corner
	 *            The ribbon corner
	 * @param anchorView
	 *            The anchor
	 */
	RibbonLayoutListener(CornerRibbonView owner, final int offsetPx,
			final Corner corner, View anchorView) {

		this.owner = owner;
		this.offsetPx = offsetPx;
		this.corner = corner;
		this.anchorView = anchorView;
	}

	/**
	 * Runs once, because it removes itself before placing the ribbon.
	 */
	@Override
	@SuppressWarnings("deprecation")
	public void onGlobalLayout() {
		// after measuring and laying out anchor view, rotate and translate
		// (move) self
		owner.getViewTreeObserver().removeGlobalOnLayoutListener(this);

		// The anchor's width is passed as the corner size in pixels, so dp is false.
		owner.placeCorner(owner.getMeasuredWidth(), offsetPx, corner,
				anchorView.getMeasuredWidth(), false);
	}
}
