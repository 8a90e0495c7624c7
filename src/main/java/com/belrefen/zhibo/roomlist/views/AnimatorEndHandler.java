package com.belrefen.zhibo.roomlist.views;

import android.animation.Animator;

/**
 * ValueAnimator end handler
 * */
class AnimatorEndHandler implements Animator.AnimatorListener {

	final AnimatedItemView owner;
	private final int mode;
	
	/**
	 * 
	 * @param owner the view whose animation need to be handled
	 * @param mode the mode of the animation
	 * */
	AnimatorEndHandler(AnimatedItemView owner, int mode) {
		this.owner = owner;
		this.mode = mode;
	}
	
	@Override
	public void onAnimationCancel(Animator animation) {
		
	}

	/**
	 * Only mode 1 resets the owner's status to 0. Every mode is passed on to the step listener, if
	 * one is set.
	 */
	@Override
	public void onAnimationEnd(Animator animation) {
		if(mode == 1) owner.status = 0;
		if(owner.stepListener != null) owner.stepListener.onStepChanged(mode);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}

	@Override
	public void onAnimationStart(Animator animation) {
		
	}

}
