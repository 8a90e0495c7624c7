/*
 * Calls the download service offers: listing all, finished or unfinished tasks, and adding a task.
 * A task can be paused, resumed, removed or fetched by its fileName. Callers can also ask whether
 * any task is active and register a completion listener. The lists are raw List types, so callers
 * cast each element themselves.
 */
package com.belrefen.download.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Interface of the download service. Tasks are keyed by their file name (the video id).
 */
public interface DownloadManagerAidl extends IInterface {

	/** Every task that is not deleted. */
	List getAllTasks() throws RemoteException;

	List getFinishedTasks() throws RemoteException;

	List getUnfinishedTasks() throws RemoteException;

	void addTask(DownloadTaskInfo info) throws RemoteException;

	void pauseTask(String fileName) throws RemoteException;

	boolean resumeTask(String fileName) throws RemoteException;

	void removeTask(String fileName) throws RemoteException;

	/** The task of fileName, or null when there is none. */
	DownloadTaskInfo getTask(String fileName) throws RemoteException;

	/** True while a task is waiting, started or loading. */
	boolean isDownloading() throws RemoteException;

	void registerCompleteListener(DownloadCompleteListener listener) throws RemoteException;
}
