package com.belrefen.zhibo.roomlist.views;

class AnimationState {
	/**
	 * saved bounds and scale for animation start and end
	 * */
	ViewBounds startBounds, endBounds, currentBounds;
	float savedScale; 
	float savedAlpha; 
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
	void saveStart() {
		// startBounds must be set first or the clone throws a NullPointerException. The copy keeps
		// frame updates from overwriting startBounds.
		currentScale = savedScale;
		try {
			currentBounds = (ViewBounds) startBounds.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * copy the end scale and bounds into the current state
	 * */
	void saveEnd() {
		currentScale = savedAlpha;
		try {
			currentBounds = (ViewBounds) endBounds.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
	}
	
}
