/*
 * Scrolls the panel's list so the playlist's current row sits at the top over 200 ms.
 */
package com.belrefen.media;

class ChapterPanelScrollTask implements Runnable {

	final ChapterPanel panel;

	ChapterPanelScrollTask(ChapterPanel chapterPanel) {
		panel = chapterPanel;
	}

	@Override
	public void run() {
		panel.listView.smoothScrollToPositionFromTop(VideoPlaylist.getInstance()
				.getCurrentIndex(), 0, 200);
	}

}
