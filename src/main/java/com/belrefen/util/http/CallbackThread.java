/*
 * Runs the subclass's work() off the calling thread and reports the outcome through a
 * CallbackHandler: message 0 after any exception, 1 otherwise; cancel() suppresses both.
 */
package com.belrefen.util.http;

import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;

public abstract class CallbackThread extends Thread {

	private final Handler handler;
	protected boolean delayed;
	boolean cancelled;

	public CallbackThread() {
		delayed = false;
		// Bound to the constructing thread's looper, so onSuccess and onFailure run there.
		handler = new CallbackHandler(this);
	}

	public void cancel() {
		cancelled = true;
		handler.removeCallbacksAndMessages(null);
	}

	protected abstract void work() throws RemoteException, InterruptedException;

	protected abstract void onSuccess();

	protected abstract void onFailure();

	@Override
	public final void run() {
		if (delayed) {
			SystemClock.sleep(328);
		}
		try {
			work();
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(0);
			return;
		}
		handler.sendEmptyMessage(1);
	}
}
