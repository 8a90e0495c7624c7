/*
 * Builds a fresh DownloadTask from the caller's URL and save path, issues its request with a
 * DownloadTaskListener attached, and registers the task in DownloadService.downloadingTasks. It
 * runs on its own thread, started from DownloadController.createTask. The raw URL serves as both
 * the file name and the map key, and the resume, cancel and delete runnables look the task up by
 * that key.
 */
package com.belrefen.download.task;

import com.c.a.e_2;
import com.belrefen.common.config.ApiConfig;
import com.belrefen.download.aidl.DownloadCompleteListener;
import com.belrefen.download.model.DownloadTask;
import com.ixberix.weikecpa.DownloadService;

class CreateTaskRunnable implements Runnable {
	final DownloadController	           manager;
	private final DownloadCompleteListener	callback;
	private final String url;
	private final String savePath;
	private final String className;
	
	CreateTaskRunnable(DownloadController mgr, String url, String path,
			String className, DownloadCompleteListener callback) {
		manager = mgr;
		this.url = url;
		this.savePath = path;
		this.className = className;
		this.callback = callback;
	}
	
	public void run() {
		DownloadTask task = new DownloadTask();
		// Only the stored download URL is resolved; the file name and the map key stay as the raw
		// url.
		task.setDownloadUrl(ApiConfig.resolveUrl(url));
		task.setAutoRename(true);
		task.setAutoResume(true);
		task.setFileName(url);
		task.setFileSavePath(savePath);
		task.setClassName(className);
		task.setState(com.c.a.d.e.WAITING);

		e_2 conn = new e_2();
		conn.a(3);

		DownloadTaskListener taskListener = new DownloadTaskListener(manager.context,
				task);
		taskListener.setProgressListener(new CreateTaskCallback(this, callback));

		// The request uses the resolved URL and the save path. The returned handle is kept on the
		// task so that cancel and delete can reach it later.
		com.c.a.d.c handler = conn
				.a(com.c.a.d.b.d.POST, ApiConfig.resolveUrl(url),
						savePath, null, true, true,
						taskListener);
		task.setHandler(handler);
		DownloadService.downloadingTasks.put(url, task);
		DownloadStore.getInstance(manager.context).delete(task);
	}
}
