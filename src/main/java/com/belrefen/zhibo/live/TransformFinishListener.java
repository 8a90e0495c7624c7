/*
 * Closes the zoom screen by finishing the fragment's host activity on any step change the view
 * reports, whatever the step value.
 */
package com.belrefen.zhibo.live;

import com.belrefen.zhibo.roomlist.views.OnStepChangedListener;

class TransformFinishListener implements OnStepChangedListener {
	final ImageZoomActivity activity;

	TransformFinishListener(ImageZoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStepChanged(int step) {
		activity.getActivity().finish();
	}
}
