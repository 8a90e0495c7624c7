/*
 * Service completion listener that reloads the list on the UI thread through LoadDataTask, but
 * only while the current tab's adapter exists and the fragment has an activity.
 */
package com.belrefen.download.manager.fragment;

import com.belrefen.download.aidl.DownloadCompleteListenerStub;

class DownloadStateCallback extends DownloadCompleteListenerStub {
	final DownloadManagerFragment fragment;
	
	DownloadStateCallback(DownloadManagerFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onComplete() {
		if (((fragment.currentTab == 0 && fragment.finishedAdapter != null)
				|| (fragment.currentTab == 1 && fragment.downloadingAdapter != null))
				&& fragment.activity != null) {
			fragment.activity.runOnUiThread(new LoadDataTask(this));
		}
	}
}
