/*
 * Runs on a worker thread that cancelTask starts: it looks up the in-memory task by its key, marks
 * it CANCELLED, calls b() on its handle when e() is false, then passes the task to
 * DownloadStore.delete.
 */
package com.belrefen.download.task;

import com.belrefen.download.model.DownloadTask;
import com.ixberix.weikecpa.DownloadService;

class CancelTaskRunnable implements Runnable {
	final DownloadController	manager;
	private final String fileName;
	
	CancelTaskRunnable(DownloadController mgr, String fileName) {
		manager = mgr;
		this.fileName = fileName;
	}
	
	public void run() {
		// If no task is registered under this key, info is null and the next line throws
		// NullPointerException.
		DownloadTask info = (DownloadTask) DownloadService.downloadingTasks.get(fileName);
		com.c.a.d.c ch = info.getHandler();
		info.setState(com.c.a.d.e.CANCELLED);
		if(ch != null && !ch.e()) 
			ch.b();
		DownloadStore.getInstance(manager.context).delete(info);
	}
}
