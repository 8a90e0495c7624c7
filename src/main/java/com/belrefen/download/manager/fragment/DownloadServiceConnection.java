/*
 * Receives the download service binding for DownloadManagerFragment and wires it in. On connect it
 * stores the AIDL interface, installs a fresh empty finishedAdapter, registers the completion
 * callback and checks the current tab in sortView. On disconnect it only drops the service
 * reference.
 */
package com.belrefen.download.manager.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.belrefen.download.aidl.DownloadManagerStub;
import com.belrefen.download.manager.adapter.DownloadListAdapter;

@SuppressWarnings("rawtypes")
class DownloadServiceConnection implements ServiceConnection {
	
	final DownloadManagerFragment fragment;
	
	DownloadServiceConnection(DownloadManagerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		fragment.downloadService = DownloadManagerStub.asInterface(service);
		// The adapter's mode flag follows the current tab at connect time; each load's updateData
		// sets it again.
		fragment.finishedAdapter = new DownloadListAdapter(fragment.activity,
				null, fragment.downloadService, fragment.currentTab == 0);
		fragment.listView.setAdapter(fragment.finishedAdapter);
		fragment.listView.setOnScrollListener(fragment.finishedAdapter);
		fragment.registerCallback();
		fragment.sortView.checkItem(fragment.currentTab);
	}
	
	@Override
	public void onServiceDisconnected(ComponentName arg0) {
		fragment.downloadService = null;
	}
}
