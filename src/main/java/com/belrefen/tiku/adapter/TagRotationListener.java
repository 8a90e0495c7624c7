package com.belrefen.tiku.adapter;

import android.animation.ValueAnimator;

/**
 * Sets the owner holder's tag image rotation to each animated value. The cast to Float relies on
 * the animator having been built with ofFloat.
 */
class TagRotationListener implements ValueAnimator.AnimatorUpdateListener {

	final RecordViewHolder owner;

	TagRotationListener(RecordViewHolder owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		this.owner.tagImage.setRotation((Float) animation.getAnimatedValue());
	}
}
