/*
 * Restarts a stopped download on a worker thread. It looks up the DownloadTask by key, sets it to
 * WAITING and issues a new request with the task's saved URL, path and resume and rename flags. A
 * fresh DownloadTaskListener is attached, and its success path fires ResumeTaskCallback. The new
 * handle replaces the old one, so cancel and delete act on the new request.
 */
package com.belrefen.download.task;

import com.c.a.e_2;
import com.belrefen.download.aidl.DownloadCompleteListener;
import com.belrefen.download.model.DownloadTask;
import com.ixberix.weikecpa.DownloadService;

class ResumeTaskRunnable implements Runnable {
	final DownloadController	           manager;
	private final DownloadCompleteListener	callback;
	private final String fileName;
	
	ResumeTaskRunnable(DownloadController mgr, String fileName, DownloadCompleteListener callback) {
		manager = mgr;
		this.fileName = fileName;
		this.callback = callback;
	}
	
	public void run() {
		// Throws NullPointerException when the key is not in downloadingTasks, for example after
		// deleteTask has removed it.
		DownloadTask info = (DownloadTask) DownloadService.downloadingTasks.get(fileName);
		e_2 conn = new e_2();
		conn.a(3);
		// CreateTaskRunnable already stored the resolved URL, so it is used here without resolving
		// it again.
		String url = info.getDownloadUrl();
		info.setState(com.c.a.d.e.WAITING);
		DownloadTaskListener taskListener = new DownloadTaskListener(manager.context,
				info);
		taskListener.setProgressListener(new ResumeTaskCallback(this, callback));
		com.c.a.d.c ch = conn.a(url, info.getFileSavePath(),
				info.isAutoResume(), info.isAutoRename(), taskListener);
		info.setHandler(ch);
		// getFileName equals the raw URL that CreateTaskRunnable used as the key, so this
		// overwrites the same map entry.
		DownloadService.downloadingTasks.put(info.getFileName(), info);
		DownloadStore.getInstance(manager.context).delete(info);
	}
}
