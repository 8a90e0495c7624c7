/*
 * Runnable that calls VideoPlayer.reload, posted with a delay by scheduleItemRefresh.
 */
package com.belrefen.media;

class ReloadTask implements Runnable {

	final VideoPlayer owner;

	ReloadTask(VideoPlayer videoPlayer) {
		owner = videoPlayer;
	}

	@Override
	public void run() {
		owner.reload();
	}

}
