/*
 * Holds the arguments of a startDownload call while the mobile-data dialog waits for the user.
 * resumable carries startDownload's newTask flag, so a true value means a new task is created.
 */
package com.belrefen.download.task;

import com.belrefen.download.aidl.DownloadCompleteListener;

public class DownloadParams {
	public String url;
	public String savePath;
	public DownloadCompleteListener callback;
	public String className;
	public boolean resumable;
	final DownloadController	manager;
	
	public DownloadParams(DownloadController mgr, boolean resumable, String url, String path,
			String className, DownloadCompleteListener callback) {
		manager = mgr;
		this.resumable = resumable;
		this.url = url;
		this.savePath = path;
		this.className = className;
		this.callback = callback;
	}
}
