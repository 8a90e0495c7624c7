/*
 * Runnable started on its own thread for each item being deleted; it asks the fragment's download
 * service to remove the task by the item's video id and prints any RemoteException.
 */
package com.belrefen.download.manager.fragment;

import android.os.RemoteException;

import com.belrefen.download.manager.impl.DownloadInfo;

class DeleteTask implements Runnable {
	final DownloadManagerFragment fragment;
	private final DownloadInfo item;
	
	DeleteTask(DownloadManagerFragment fragment, DownloadInfo item) {
		this.fragment = fragment;
		this.item = item;
	}
	
	@Override
	public void run() {
		try {
			fragment.downloadService.removeTask(item.getVideoId());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
