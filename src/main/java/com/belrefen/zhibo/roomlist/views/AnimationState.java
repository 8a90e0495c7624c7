package com.belrefen.zhibo.roomlist.views;

class AnimationState {
	/**
	 * saved bounds and scale for animation start and end
	 * */
	ViewBounds startBounds, endBounds, currentBounds;
	float startScale; 
	float endScale; 
	float currentScale;

	final AnimatedItemView owner;
	
	/**
	 * currentBounds is written field by field on every animation frame.
	 */
	AnimationState(AnimatedItemView owner) {
		this.owner = owner;
	}
	
	/**
	 * copy the start scale and bounds into the current state
	 * */
	void applyStart() {
		// startBounds must be set first or the clone throws a NullPointerException. The copy keeps
		// frame updates from overwriting startBounds.
		currentScale = startScale;
		try {
			currentBounds = (ViewBounds) startBounds.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * copy the end scale and bounds into the current state
	 * */
	void applyEnd() {
		currentScale = endScale;
		try {
			currentBounds = (ViewBounds) endBounds.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
	}
	
}
