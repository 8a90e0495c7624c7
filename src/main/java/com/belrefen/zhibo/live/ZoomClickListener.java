/*
 * Sends a tap on the zoomed image to the fragment, which runs the zoom-out and then closes.
 */
package com.belrefen.zhibo.live;

import android.view.View;

class ZoomClickListener implements View.OnClickListener {
	final ImageZoomActivity activity;

	ZoomClickListener(ImageZoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.playEnterAnimation();
	}
}
