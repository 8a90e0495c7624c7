/*
 * Drives each frame of the cover image's shrink back: it maps the animator's 0 to 1 value onto a
 * straight line between the start and target sizes and reapplies the owner's layout params.
 */
package com.belrefen.home.screen;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class CoverAnimationListener implements ValueAnimator.AnimatorUpdateListener {
	NewsDetailFragment owner;
	private final ViewGroup.LayoutParams params;
	private final float startWidth;
	private final float targetWidth;
	private final float startHeight;
	private final float targetHeight;

	CoverAnimationListener(NewsDetailFragment newsDetailFragment,
			ViewGroup.LayoutParams lp, float startWidth, float targetWidth,
			float startHeight, float targetHeight) {
		owner = newsDetailFragment;
		this.params = lp;
		this.startWidth = startWidth;
		this.targetWidth = targetWidth;
		this.startHeight = startHeight;
		this.targetHeight = targetHeight;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float currentValue = (Float) animation.getAnimatedValue();
		// For example, start width 1440, target 1080 and value 0.5 give 1440 - 0.5 * 360 = 1260;
		// the casts below drop any fraction.
		float width = startWidth - currentValue * (startWidth - targetWidth);
		float height = startHeight - currentValue
				* (startHeight - targetHeight);
		params.width = (int) width;
		params.height = (int) height;
		owner.coverImage.setLayoutParams(params);
	}
	
}
