/*
 * Sets a DownloadDuringItemView's state text and icon from a state value captured when the
 * runnable was built.
 */
package com.belrefen.download.manager.view;

import com.c.a.d.e;
import com.belrefen.R;

/**
 * 根据下载状态刷新状态文字和图标
 */
class StateUpdater implements Runnable {
	final DownloadDuringItemView owner;
	private final int state;

	StateUpdater(DownloadDuringItemView v, int state) {
		this.owner = v;
		this.state = state;
	}

	public void run() {
		// e.STARTED and e.WAITING share the paused text and pause icon, and e.LOADING shows the
		// loading text. e.FAILURE shows the error text with the play icon. e.CANCELLED and any
		// other value show the start text with the gou icon, matching what toggleTask sets
		// directly.
		if (state == e.STARTED.a()) {
			owner.stateText.setText(R.string.course_cache_download_paused);
			owner.stateIcon.setImageResource(R.drawable.course_cache_pause_icon);
		} else if (state == e.WAITING.a()) {
			owner.stateText.setText(R.string.course_cache_download_paused);
			owner.stateIcon.setImageResource(R.drawable.course_cache_pause_icon);
		} else if (state == e.LOADING.a()) {
			owner.stateText.setText(R.string.course_cache_download_loading);
			owner.stateIcon
					.setImageResource(R.drawable.course_cache_download_icon);
		} else if (state == e.CANCELLED.a()) {
			owner.stateText.setText(R.string.course_cache_start_download);
			owner.stateIcon.setImageResource(R.drawable.course_cache_gou_icon);
		} else if (state == e.FAILURE.a()) {
			owner.stateText.setText(R.string.course_cache_download_error);
			owner.stateIcon
					.setImageResource(R.drawable.course_cache_play_icon);
		} else {
			owner.stateText.setText(R.string.course_cache_start_download);
			owner.stateIcon.setImageResource(R.drawable.course_cache_gou_icon);
		}
	}

}
