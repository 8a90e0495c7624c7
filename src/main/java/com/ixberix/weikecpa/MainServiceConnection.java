/*
 * Stores the download service's interface in MainActivity.downloader when the service connects; a
 * disconnect leaves that field unchanged.
 */
package com.ixberix.weikecpa;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.belrefen.download.aidl.DownloadManagerStub;

class MainServiceConnection implements ServiceConnection {
	final MainActivity activity;
	MainServiceConnection(MainActivity activity){
		this.activity = activity;
	}
	@Override
	public void onServiceDisconnected(ComponentName componentname) {
	}

	@Override
	public void onServiceConnected(ComponentName componentname, IBinder service) {
		activity.downloader = DownloadManagerStub.asInterface(service);
	}
	
}
