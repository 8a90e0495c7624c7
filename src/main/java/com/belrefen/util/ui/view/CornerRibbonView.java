/*
 * Text ribbon drawn across a corner of an anchor view. attachTo puts this view over the anchor,
 * either in the anchor's FrameLayout parent or in a new FrameLayout that takes the anchor's place.
 * After the next global layout, a RibbonLayoutListener calls placeCorner. placeCorner fills the
 * translate, pivot and rotation fields that RibbonAnimation reads on each frame, so it sets them
 * before it restarts the animation.
 */
package com.belrefen.util.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 视图角标
 */
public class CornerRibbonView extends TextView {

	private static final AtomicInteger idGenerator = new AtomicInteger(1);

	/** 旋转平移参数 */
	float translateX, translateY, pivotX, pivotY, rotation;

	// 角标的旋转平移动画
	private Animation rotateAnimation;

	/**
	 * 包裹锚点视图的FrameLayout的ID, -1表示尚未附着
	 */
	private int anchorId;

	/**============================================================
	 *	构造
	 =============================================================*/
	public CornerRibbonView(Context context) {
		this(context, null);
	}

	public CornerRibbonView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public CornerRibbonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		rotateAnimation = new RibbonAnimation(this);
		// The fill flags keep the computed transform applied before and after the animation runs,
		// so the ribbon stays tilted.
		rotateAnimation.setFillBefore(true);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setFillEnabled(true);
		initView();
	}

	/**
	 * Generate a value suitable for use in
	 * {@link #setId(int)}. This value will not collide with ID values
	 * generated at build time by aapt for R.id.
	 * 
	 * @return a generated ID value
	 */
	static public int generateViewId() {
		for (;;) {
			final int result = idGenerator.get();
			// aapt-generated IDs have the high byte nonzero; clamp to the range
			// under that.
			int newValue = result + 1;
			if (newValue > 0x00FFFFFF)
				newValue = 1; // Roll over to 1, not 0.
			// Fails when another thread has moved the counter since get, and the loop then reads
			// again, so each successful caller takes a distinct value until wraparound.
			if (idGenerator.compareAndSet(result, newValue)) {
				return result;
			}
		}
	}

	private int dpToPx(float dp) {
		// Rounds to the nearest pixel: 10 dp at density 1.5 gives 15 + 0.5, which truncates to 15.
		return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
	}

	final void placeCorner(int width, int offsetDp, Corner corner,
			int cornerSize, boolean dp) {
		final int offsetPx = dpToPx(offsetDp);
		int cornerSizePx = 0;
		// cornerSize is taken as pixels unless dp is true, while offsetDp always goes through
		// dpToPx.
		if (dp)
			cornerSizePx = dpToPx(cornerSize);
		else
			cornerSizePx = cornerSize;

		// Half the width left after an offset on each side, divided by root 2: width 200 with a 20
		// px offset gives 160 / 2.828, about 56.6.
		float hypotenuse = (float) ((width - 2 * offsetPx) / (2 * 1.414));

		if (corner == Corner.LEFT_TOP) {
			pivotX = -hypotenuse;
			translateX = pivotX;
			rotation = -45;
		} else if (corner == Corner.RIGHT_TOP) {
			pivotX = cornerSizePx + hypotenuse;
			translateX = pivotX - width;
			rotation = 45;
		}

		// With the same numbers, pivotY is 56.6 + 20 * 1.414, about 84.9, and the view is moved
		// down by that amount.
		pivotY = (float) (hypotenuse + offsetPx * 1.414);
		translateY = pivotY;

		this.clearAnimation();
		this.startAnimation(rotateAnimation);
	}

	/**
	 * Try to attach ribbon view next to the anchor view, wrapping the anchor
	 * in a FrameLayout when its parent is not one.
	 */
	private boolean attachToParent(View v) {

		if (getParent() == null && v != null && v.getParent() != null
				&& anchorId == -1) {

			ViewGroup vg = (ViewGroup) v.getParent();
			// A FrameLayout parent can stack the ribbon over the anchor directly, so anchorId
			// stays -1.
			if (v.getParent() instanceof FrameLayout) {
				((FrameLayout) v.getParent()).addView(CornerRibbonView.this);
			} else if (v.getParent() instanceof ViewGroup) {

				int idx = vg.indexOfChild(v);

				anchorId = generateViewId();

				if (v.getParent() instanceof RelativeLayout) {

					for (int sibling = 0; sibling < vg.getChildCount(); sibling++) {

						if (sibling != idx) {
							View v2 = vg.getChildAt(sibling);
							RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v2
									.getLayoutParams();
							for (int i = 0; i < lp.getRules().length; i++) {
								// Sibling rules that pointed at the anchor are redirected to the
								// wrapper, so RelativeLayout positions stay as they were.
								if (lp.getRules()[i] == v.getId()) {
									lp.getRules()[i] = anchorId;
								}
							}
							v2.setLayoutParams(lp);

						}
					}
				}

				vg.removeView(v);

				FrameLayout frameLayout = new FrameLayout(getContext());

				// The wrapper takes over the anchor's layout params, and so its place and size,
				// while the anchor fills the wrapper.
				ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
				frameLayout.setLayoutParams(layoutParams);

				v.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

				frameLayout.addView(v);
				// Added after the anchor, so it is drawn on top of it.
				frameLayout.addView(CornerRibbonView.this);

				frameLayout.setId(anchorId);

				vg.addView(frameLayout, idx, layoutParams);

			}
			return true;
		}
		return false;

	}

	private void initView() {
		if (!(this.getLayoutParams() instanceof ViewGroup.LayoutParams)) {
			this.setLayoutParams(new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		this.anchorId = -1;
		this.setGravity(Gravity.CENTER);
		this.setTextColor(Color.WHITE);
		this.setTypeface(Typeface.DEFAULT_BOLD);
		this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		this.setBackgroundColor(Color.BLUE);
	}

	/**============================================================
	 *	公共方法
	 =============================================================*/

	public void attachTo(View view, int cornerSizeDp, Corner corner) {
		if (attachToParent(view)) {
			// Converted to pixels, then passed to the listener as its offset.
			int offsetPx = dpToPx(cornerSizeDp);
			// translate after measuring and laying out view
			this.getViewTreeObserver().addOnGlobalLayoutListener(
					new RibbonLayoutListener(CornerRibbonView.this,
							offsetPx, corner, view));
		}
	}
}
