/*
 * Gives a FullScreenMediaActivity the download service's interface as its downloader and, if the
 * activity already has a media controller, passes the same store to that controller; a disconnect
 * sets the downloader back to null.
 */
package com.ixberix.weikecpa;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.belrefen.download.aidl.DownloadManagerStub;

class FullScreenServiceConnection implements ServiceConnection {
	final FullScreenMediaActivity activity;
	FullScreenServiceConnection(FullScreenMediaActivity activity){
		this.activity = activity;
	}
	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {

		activity.downloader = DownloadManagerStub.asInterface(binder);
		if (activity.mediaController != null) {
			activity.mediaController.setDownloadStore(activity.downloader);
		}
	}
	@Override
	public void onServiceDisconnected(ComponentName name) {

		activity.downloader = null;
	}
	
}
