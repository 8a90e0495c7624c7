/*
 * Toggles a view between VISIBLE and GONE. The three-argument show also loads and starts an
 * animation resource, while hide takes effect at once without one.
 */
package com.belrefen.common.ui;

import android.app.Activity;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Shows and hides a floating view, optionally with an enter animation.
 */
public final class PopupHelper {

	public static void show(View view) {
		view.setVisibility(View.VISIBLE);
	}

	/** Shows the view and plays the animation resource animRes on it. */
	public static void show(Activity activity, View view, int animRes) {
		view.setVisibility(View.VISIBLE);
		// The animation is loaded anew on each call.
		view.startAnimation(AnimationUtils.loadAnimation(activity, animRes));
	}

	public static void hide(View view) {
		view.setVisibility(View.GONE);
	}
}
