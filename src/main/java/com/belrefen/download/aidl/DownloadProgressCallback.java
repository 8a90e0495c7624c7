/*
 * Binder callback that reports a task's state as an int, plus its total and completed byte counts,
 * for the given id.
 */
package com.belrefen.download.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Told the state and byte counts of a download task.
 */
public interface DownloadProgressCallback extends IInterface {

	void notifyProgress(String id, int status, long total, long complete) throws RemoteException;
}
