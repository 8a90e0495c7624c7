/*
 * Binder callback with no arguments, called once a download task finishes; a remote call may throw
 * RemoteException.
 */
package com.belrefen.download.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Told when a download task finishes.
 */
public interface DownloadCompleteListener extends IInterface {

	void onComplete() throws RemoteException;
}
