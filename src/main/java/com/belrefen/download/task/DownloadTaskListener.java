/*
 * Receives the lifecycle callbacks of one request and mirrors each into the shared DownloadTask:
 * its state, length and progress, its entry in DownloadService.downloadingTasks, DownloadStore and
 * a progress notification. Every callback first checks whether DeleteTaskRunnable has marked the
 * task DELETE; if so, it only releases the notification slot. The start callback claims a slot and
 * the progress callback updates the notification and speed. Failure, success and cancel record the
 * final state and release the slot, and success also fires the StateCallback set by the create or
 * resume runnable.
 */
package com.belrefen.download.task;

import android.content.Context;
import android.os.RemoteException;

import com.belrefen.common.util.CommonUtils;
import com.belrefen.common.util.FileUtils;
import com.belrefen.download.aidl.DownloadProgressCallback;
import com.belrefen.download.model.DownloadTask;
import com.belrefen.util.ui.callback.StateCallback;
import com.ixberix.weikecpa.DownloadService;

public class DownloadTaskListener extends com.c.a.d.a.d {

	private Context        context;
	private DownloadTask   task;
	private StateCallback  progressListener;
	/**
	 * Progress seen at the previous progress callback; the difference from it is shown as the
	 * speed.
	 */
	private long           lastBytes = 0;
	private String                 url;
	private String                 className;
	private DownloadProgressCallback listener;

	public DownloadTaskListener(Context context, DownloadTask task) {
		this.context = context;
		this.task    = task;
		this.className = task.getClassName();
		this.url       = task.getDownloadUrl();
	}
	
	/**
	 * 结束正在执行的任务
	 */
	private void discardTask() {
		int id = (int) task.getId();
		DownloadNotifier.getInstance(context).cancel(id);
		// Freeing the slot lets assignTaskId give the same id to the next task.
		DownloadService.slotStates.put(id, false);
	}
	

	@Override
	public void a() {
		if(task.getState().a() == com.c.a.d.e.DELETE.a()) {
			this.discardTask();
		} else {	
			// The slot is claimed when the request starts, so progress callbacks find a nonzero id
			// whenever a slot was free.
			DownloadController.assignTaskId(task);
			task.setState(com.c.a.d.e.STARTED);
			DownloadService.downloadingTasks.put(task.getFileName(), task);
			DownloadStore.getInstance(context).delete(task);
			try {
				if(listener != null) listener.notifyProgress(url, com.c.a.d.e.WAITING.a(),
						task.getFileLength(), task.getProgress());
			} catch(RemoteException e) {
				
			}

		}
	}

	@Override
	public void a(long length, long persize, boolean flag) {
		if(task.getState().a() == com.c.a.d.e.DELETE.a()) {
			this.discardTask();
		} else {
			task.setState(com.c.a.d.e.LOADING);
			task.setFileLength(length);
			task.setProgress(persize);
			DownloadService.downloadingTasks.put(task.getFileName(), task);
			DownloadStore.getInstance(context).delete(task);
			try {
				if(listener != null) listener.notifyProgress(url, com.c.a.d.e.LOADING.a(),
						length, persize);
			} catch(RemoteException e) {
				
			}
			int id = (int) task.getId();
			if(id != 0) {
				// The speed is the byte difference since the previous call, labelled per second.
				// For example, 3,000,000 bytes followed by 3,512,000 bytes shows 512,000 bytes
				// formatted with "/s". The progress text becomes completed, which
				// DownloadNotifier.show strips of '%' and parses to set the bar.
				DownloadNotifier.getInstance(context).show(id, className,
						FileUtils.formatSize(persize - lastBytes)
								+ "/s",
						CommonUtils.formatProgress(persize, length, "0.00%"),
						task.getStartTime());
			} else {
				// With no slot yet, nothing is shown this time and the claim is retried; the next
				// call that has a nonzero id shows the notification.
				DownloadController.assignTaskId(task);
			}		
			// lastBytes is updated even when no notification was shown, so the first speed shown
			// covers only one interval.
			lastBytes = persize;
		}
	}

	@Override
	public void a(com.c.a.c.c error, String message) {
		if(task.getState().a() == com.c.a.d.e.DELETE.a()) {
			this.discardTask();
		} else {
			task.setState(com.c.a.d.e.FAILURE);
			DownloadService.downloadingTasks.put(task.getFileName(), task);
			DownloadStore.getInstance(context).delete(task);
			try {
				if(listener != null) listener.notifyProgress(url, com.c.a.d.e.FAILURE.a(),
						task.getFileLength(), task.getProgress());
			} catch(RemoteException e) {
				e.printStackTrace();
			}
			// The slot is released only after the failure state has been recorded.
			this.discardTask();
		}
	}

	@Override
	public void a(com.c.a.d.h response) {
		if(task.getState().a() == com.c.a.d.e.DELETE.a()) {
			this.discardTask();
		} else {
			task.setState(com.c.a.d.e.SUCCESS);
			DownloadService.downloadingTasks.put(task.getFileName(), task);
			DownloadStore.getInstance(context).delete(task);
			try {
				if(listener != null) listener.notifyProgress(url, com.c.a.d.e.SUCCESS.a(),
						task.getFileLength(), task.getProgress());
			} catch(RemoteException e) {
				e.printStackTrace();
			}

			// Only the success path fires the StateCallback, which the create and resume callbacks
			// turn into onComplete whatever the value passed.
			if(progressListener != null) progressListener.onStateChanged((short) 1);
			this.discardTask();			
		}
	}
	
	/**
	 * The create and resume runnables set this before they issue the request.
	 */
	public void setProgressListener(StateCallback	progressListener) {
		this.progressListener = progressListener;
	}

	@Override
	public void b() {
		if(task.getState().a() == com.c.a.d.e.DELETE.a()) {
			this.discardTask();
		} else {
			// The same object stays in the map, so a later resume finds its URL, save path and
			// flags.
			task.setState(com.c.a.d.e.CANCELLED);
			DownloadService.downloadingTasks.put(task.getFileName(), task);
			DownloadStore.getInstance(context).delete(task);
			try {
				if(listener != null) listener.notifyProgress(url, com.c.a.d.e.CANCELLED.a(),
						task.getFileLength(), task.getProgress());
			} catch(RemoteException e) {
			}
			this.discardTask();		
		}
	}
}
