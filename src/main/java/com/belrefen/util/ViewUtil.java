/*
 * Reads the screen width and a view's natural size in pixels.
 */
package com.belrefen.util;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

/**
 * Sizes of the screen and of views.
 */
public final class ViewUtil {

	/** The screen width in pixels. */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** The view's size when measured without limits: x width, y height. */
	public static Point measureView(View view) {
		// UNSPECIFIED used as a whole spec means size 0 with no limit, so the view takes the size
		// its content wants; the call overwrites the view's measured size.
		view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		return new Point(view.getMeasuredWidth(), view.getMeasuredHeight());
	}
}
