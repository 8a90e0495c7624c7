/*
 * Finishes the host QuestionFloatFragment's activity when an animation ends; the cancel, repeat
 * and start callbacks do nothing.
 */
package com.belrefen.tiku.chapter;

import android.animation.Animator;

class AnimationEndListener implements Animator.AnimatorListener {

	final QuestionFloatFragment host;

	AnimationEndListener(QuestionFloatFragment host) {
		this.host = host;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		host.finishActivity();
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

}
