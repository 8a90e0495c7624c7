/*
 * Wraps Toast for use from any thread. Each show posts a runnable to a handler bound to the main
 * looper, which creates and shows the toast there.
 */
package com.belrefen.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows short toasts. Requests call it from their worker threads, so every toast is posted to the
 * main looper.
 */
public class ToastHelper {

	/**
	 * One handler is shared by all helpers; binding it to the main looper is what moves the work
	 * off the calling thread.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());

	private final Context context;

	public ToastHelper(Context context) {
		this.context = context;
	}

	public void show(int resId) {
		// The resource is resolved on the calling thread; only the toast itself is posted.
		show(context.getString(resId));
	}

	public void show(final String text) {
		handler.post(new Runnable() {
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
