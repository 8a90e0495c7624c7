/*
 * Base class that the service extends with its implementation. The constructor attaches this
 * object under DESCRIPTOR, which is what lets asInterface find it through queryLocalInterface.
 */
package com.belrefen.download.aidl;

import android.os.Binder;
import android.os.IBinder;

/**
 * Binder of the download service. The service runs in the app's own process, so a client gets
 * this binder itself back from asInterface.
 */
public abstract class DownloadManagerStub extends Binder implements DownloadManagerAidl {

	private static final String DESCRIPTOR = "com.belrefen.download.aidl.DownloadManagerAidl";

	public DownloadManagerStub() {
		attachInterface(this, DESCRIPTOR);
	}

	/** The interface of a local binder; null for null or a binder of another process. */
	public static DownloadManagerAidl asInterface(IBinder binder) {
		// The object attached under DESCRIPTOR in the constructor is this stub, so for a local
		// binder the cast to DownloadManagerAidl holds.
		return binder == null ? null
				: (DownloadManagerAidl) binder.queryLocalInterface(DESCRIPTOR);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
