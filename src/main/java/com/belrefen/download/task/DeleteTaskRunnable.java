/*
 * Runs on a worker thread that deleteTask starts: it marks the task DELETE, calls b() on its
 * handle when e() is false, removes the saved file, updates the stored record and drops the task
 * from the in-memory map.
 */
package com.belrefen.download.task;

import com.belrefen.download.model.DownloadTask;
import com.ixberix.weikecpa.DownloadService;

import java.io.File;

class DeleteTaskRunnable implements Runnable {
	final DownloadController	manager;
	private final String fileName;
	
	DeleteTaskRunnable(DownloadController mgr, String fileName) {
		manager = mgr;
		this.fileName = fileName;
	}
	
	public void run() {
		DownloadTask info = (DownloadTask) DownloadService.downloadingTasks.get(fileName);
		com.c.a.d.c ch = info.getHandler();
		// DELETE is set first so that any DownloadTaskListener callback arriving later only frees
		// the notification slot and does not overwrite the state.
		info.setState(com.c.a.d.e.DELETE);
		if(ch != null && !ch.e()) 
			ch.b();
		File file = new File(info.getFileSavePath());
		if(file.exists())
			file.delete();
		DownloadStore.getInstance(manager.context).updateTask(info);
		DownloadService.downloadingTasks.remove(fileName);
	}
}
