/*
 * Forwards the success signal of a resumed download to the remote DownloadCompleteListener as one
 * onComplete call, whatever state value arrives. A RemoteException is printed and not rethrown.
 */
package com.belrefen.download.task;

import android.os.RemoteException;

import com.belrefen.download.aidl.DownloadCompleteListener;
import com.belrefen.util.ui.callback.StateCallback;

class ResumeTaskCallback implements StateCallback {
	final ResumeTaskRunnable	           owner;
	private final DownloadCompleteListener	callback;
	
	ResumeTaskCallback(ResumeTaskRunnable downloadTaskRunnable, DownloadCompleteListener callback) {
		owner = downloadTaskRunnable;
		this.callback = callback;
	}
	
	public void onStateChanged(short state) {
		try {
			if(callback != null)
				callback.onComplete();
		} catch(RemoteException e) {
			e.printStackTrace();
		}
	}
}
