/*
 * RelativeLayout that holds a StateCallback and a position given by bind. Each time it is detached
 * from the window, it reports state 0 to that callback.
 */
package com.belrefen.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.belrefen.util.ui.callback.StateCallback;

public class CustomView extends RelativeLayout {

	private StateCallback listener;

	private int position;

	public CustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A later call replaces both values. Without any bind, detaching does nothing.
	 */
	public void bind(StateCallback listener, int position) {
		this.listener = listener;
		this.position = position;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (listener != null) {
			// Sends 0 on every detach, after the superclass has finished its own detach work.
			listener.onStateChanged((short) 0);
		}
	}
}
