/*
 * Local binder base for a completion listener. The constructor registers this object under the
 * descriptor, so queryLocalInterface with that string returns it, and asBinder returns the object
 * itself. Subclasses supply onComplete.
 */
package com.belrefen.download.aidl;

import android.os.Binder;
import android.os.IBinder;

/**
 * Binder of a DownloadCompleteListener for callers in the app's own process.
 */
public abstract class DownloadCompleteListenerStub extends Binder implements
		DownloadCompleteListener {

	private static final String DESCRIPTOR = "com.belrefen.download.aidl.DownloadCompleteListener";

	public DownloadCompleteListenerStub() {
		attachInterface(this, DESCRIPTOR);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
