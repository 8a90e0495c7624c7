/*
 * Copies each animation frame into the owner view's current animation state and redraws it. The
 * ValueAnimator must animate values named scale, left, top, width and height as Float and alpha as
 * Integer, or the casts fail.
 */
package com.belrefen.zhibo.roomlist.views;

import android.animation.ValueAnimator;
import android.app.Activity;

/**
 * ValueAnimator update handler
 * */
class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {

	final AnimatedItemView owner;
	
	AnimatorUpdateHandler(AnimatedItemView owner) {
		this.owner = owner;
	}
	
	@Override
	public synchronized void onAnimationUpdate(ValueAnimator animation) {
		// currentBounds is written in place, so it must already exist, for example after
		// applyStart has cloned the start bounds.
		owner.animationState.currentScale = (Float) animation.getAnimatedValue("scale");
		owner.animationState.currentBounds.left = (Float) animation.getAnimatedValue("left");
		owner.animationState.currentBounds.top = (Float) animation.getAnimatedValue("top");
		owner.animationState.currentBounds.width = (Float) animation.getAnimatedValue("width");
		owner.animationState.currentBounds.height = (Float) animation.getAnimatedValue("height");
		owner.paintAlpha = (Integer) animation.getAnimatedValue("alpha");
		// The activity's decor view is invalidated after the view itself, and that cast needs the
		// owner's context to be an Activity.
		owner.invalidate();
		((Activity) owner.getContext()).getWindow().getDecorView().invalidate();
	}
	
}
