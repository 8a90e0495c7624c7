/*
 * Runnable that reloads the fragment's list on the thread it is posted to.
 */
package com.belrefen.download.manager.fragment;

class LoadDataTask implements Runnable {
	final DownloadStateCallback callback ;
	LoadDataTask(DownloadStateCallback callback) {
		this.callback = callback;
	}
	@Override
	public void run() {
		callback.fragment.loadData();
	}
}
