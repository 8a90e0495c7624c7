/*
 * Exposes the download service's task table through the DownloadManagerStub interface. Queries
 * walk the static DownloadService.downloadingTasks map, keyed by file name, and copy each chosen
 * DownloadTask into a new DownloadTaskInfo. Commands check the same map and then hand the work to
 * service.downloadManager. The listener stored by registerCompleteListener is passed to every
 * startDownload call made here, so registering before addTask or resumeTask decides whether those
 * downloads get it. Filters compare the int from getState().a() with the a() values of e's
 * constants.
 */
package com.ixberix.weikecpa;

import com.c.a.d.c;
import com.c.a.d.e;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.common.util.FileUtils;
import com.belrefen.download.aidl.DownloadCompleteListener;
import com.belrefen.download.aidl.DownloadManagerStub;
import com.belrefen.download.aidl.DownloadTaskInfo;
import com.belrefen.download.model.DownloadTask;
import com.belrefen.download.task.DownloadTaskListener;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class DownloadBinder extends DownloadManagerStub {

	/**
	 * Set only by registerCompleteListener and null until then; addTask and resumeTask pass it to
	 * startDownload exactly as it is.
	 */
	private DownloadCompleteListener listener;
	final DownloadService service;

	DownloadBinder(DownloadService service) {
		this.service = service;
	}

	@Override
	public List getAllTasks() {
		List list = new ArrayList();
		for (Iterator iterator = ((AbstractMap) (DownloadService.downloadingTasks)).keySet()
				.iterator(); iterator.hasNext();) {
			String key = (String) iterator.next();
			DownloadTask task = (DownloadTask) DownloadService.downloadingTasks.get(key);
			if (task.getState().a() == e.DELETE.a()) {
				continue;
			}
			DownloadTaskInfo info = new DownloadTaskInfo();
			info.setId(task.getId());
			info.setClassName(task.getClassName());
			info.setFileName(task.getFileName());
			info.setProgress(task.getProgress());
			info.setFileLength(task.getFileLength());
			info.setState(task.getState().a());
			list.add(info);
		}

		return list;
	}

	@Override
	public void registerCompleteListener(DownloadCompleteListener listener) {

		this.listener = listener;

		for (Iterator iterator = ((AbstractMap) (DownloadService.downloadingTasks)).keySet()
				.iterator(); iterator.hasNext();) {

			String key = (String) iterator.next();
			DownloadTask task = (DownloadTask) DownloadService.downloadingTasks.get(key);
			c taskHandler = task.getHandler();
			if (taskHandler != null 
					&& taskHandler.a() != null) {
				((DownloadTaskListener) taskHandler.a())
						.setProgressListener(new ListenerCallback(this, listener));
			}

		}
	}

	@Override
	public void addTask(DownloadTaskInfo downloadTaskInfo) {
		// The file name is also the key that containsKey and get use below.
		String fileName = downloadTaskInfo.getFileName();
		// The storage directory is resolved before the duplicate check, so it is worked out even
		// when no download starts.
		File storageDir = FileUtils.getFile(service, FileUtils.toFileName(fileName), true);

		String storagePath = storageDir.getAbsolutePath();

		String className = downloadTaskInfo.getClassName();

		// a task is only (re)started when it is new or has failed
		if (DownloadService.downloadingTasks.containsKey(fileName)) {
			DownloadTask task = (DownloadTask) DownloadService.downloadingTasks.get(fileName);
			e tastState = task.getState();
			// A known task in any other state, such as loading or success, is left alone and the
			// call does nothing.
			if (tastState.a() == e.FAILURE.a()) {
				service.downloadManager.startDownload(true, fileName, storagePath, className, listener);
			}

		} else {
			service.downloadManager.startDownload(true, fileName, storagePath, className, listener);
		}

	}

	@Override
	public void pauseTask(String fileName) {
		// Pausing means calling cancelTask on the manager; a name that is not in the map is
		// ignored.
		if (DownloadService.downloadingTasks.containsKey(fileName)) {
			service.downloadManager.cancelTask(fileName);
		}
	}

	@Override
	public List getFinishedTasks() {
		List list = new ArrayList();
		for (Iterator iterator = ((AbstractMap) DownloadService.downloadingTasks).keySet()
				.iterator(); iterator.hasNext();) {
			String key = (String) iterator.next();
			DownloadTask task = (DownloadTask) DownloadService.downloadingTasks.get(key);

			if (task.getState().a() == e.SUCCESS.a()) {
				DownloadTaskInfo info = new DownloadTaskInfo();
				info.setId(task.getId());
				info.setClassName(task.getClassName());
				info.setFileName(task.getFileName());
				info.setFileLength(task.getFileLength());
				info.setState(task.getState().a());
				list.add(info);
			}

		}

		return list;
	}

	@Override
	public void removeTask(String fileName) {
		if (DownloadService.downloadingTasks.containsKey(fileName)) {
			service.downloadManager.deleteTask(fileName);
		}

	}

	@Override
	public List getUnfinishedTasks() {
		List list = new ArrayList();

		for (Iterator iterator = ((AbstractMap) (DownloadService.downloadingTasks)).keySet()
				.iterator(); iterator.hasNext();) {
			String key = (String) iterator.next();
			DownloadTask task = (DownloadTask) DownloadService.downloadingTasks.get(key);

			// Unfinished means neither e.SUCCESS nor e.DELETE, so waiting and failed tasks are
			// included.
			if (task.getState().a() == e.SUCCESS.a()
					|| task.getState().a() == e.DELETE.a()) {

			} else {
				DownloadTaskInfo info = new DownloadTaskInfo();
				info.setId(task.getId());
				info.setClassName(task.getClassName());
				info.setFileName(task.getFileName());
				info.setProgress(task.getProgress());
				info.setFileLength(task.getFileLength());
				info.setState(task.getState().a());
				list.add(info);
			}
		}

		return list;
	}

	@Override
	public boolean resumeTask(String fileName) {
		boolean result = false;
		if (DownloadService.downloadingTasks.containsKey(fileName)) {
			service.downloadManager.startDownload(false, fileName, null, null, listener);
			result = true;
		}
		return result;
	}

	@Override
	public DownloadTaskInfo getTask(String fileName) {

		// Returns null when the name is not a key. The info's file name is the key that was passed
		// in, not task.getFileName().
		DownloadTaskInfo downloadTaskInfo = null;
		if (DownloadService.downloadingTasks.containsKey(fileName)) {
			DownloadTask task = (DownloadTask) DownloadService.downloadingTasks.get(fileName);
			downloadTaskInfo = new DownloadTaskInfo();
			downloadTaskInfo.setId(task.getId());
			downloadTaskInfo.setState(task.getState().a());
			downloadTaskInfo.setProgress(task.getProgress());
			downloadTaskInfo.setFileLength(task.getFileLength());
			downloadTaskInfo.setFileName(fileName);
			downloadTaskInfo.setClassName(task.getClassName());
		}
		return downloadTaskInfo;
	}

	@Override
	public boolean isDownloading() {

		// Returns true at the first task whose state code is e.WAITING, e.STARTED or e.LOADING. An
		// empty map gives false.
		for (Iterator iterator = ((AbstractMap) DownloadService.downloadingTasks).keySet()
				.iterator(); iterator.hasNext();) {
			String key = (String) iterator.next();
			DownloadTask task = (DownloadTask) DownloadService.downloadingTasks.get(key);
			if (CommonUtils.contains(task.getState().a(), new int[] { e.WAITING.a(),
					e.STARTED.a(), e.LOADING.a() }))
				return true;
		}
		return false;
	}
}
