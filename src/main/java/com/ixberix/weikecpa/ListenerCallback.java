/*
 * Turns any state change into a call to the remote DownloadCompleteListener's onComplete, whatever
 * the state value; a RemoteException from the other side is printed, not thrown.
 */
package com.ixberix.weikecpa;

import android.os.RemoteException;

import com.belrefen.download.aidl.DownloadCompleteListener;
import com.belrefen.util.ui.callback.StateCallback;

class ListenerCallback implements StateCallback {

	private final DownloadCompleteListener listener;
	final DownloadBinder binder;

	ListenerCallback(DownloadBinder binder, DownloadCompleteListener listener) {
		this.binder = binder;
		this.listener = listener;
	}

	@Override
	public void onStateChanged(short state) {
		try {
			if (listener != null) {
				listener.onComplete();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

}
