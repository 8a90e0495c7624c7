/*
 * Animation that applies the owning ribbon's translation and then its rotation about the pivot,
 * reading the owner's fields on each frame.
 */
package com.belrefen.util.ui.view;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 角标旋转平移动画
 */
class RibbonAnimation extends Animation {

	final CornerRibbonView owner;

	/**
	 * @param cornerRibbonView
	 *            The owner
	 */
	RibbonAnimation(CornerRibbonView cornerRibbonView) {
		super();
		this.owner = cornerRibbonView;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {

		final Matrix matrix = t.getMatrix();
		// interpolatedTime is ignored, so every frame applies the same final transform.
		matrix.postTranslate(owner.translateX, owner.translateY);
		matrix.postRotate(owner.rotation, owner.pivotX, owner.pivotY);
	}
}
