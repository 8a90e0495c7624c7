// Stand-in for the Umeng update SDK (not available from any registry): always answers "no update", no network.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	private static UmengUpdateListener listener;

	/** Auto-popup switch; there is never anything to pop up. */
	public static void b(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	/** Checks for an update: the listener set at delivery time gets status 1 on the main looper. */
	public static void a(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onUpdateReturned(1, null);
				}
			}
		});
	}

	/** Shows the update dialog; never reached, since no update is ever reported. */
	public static void a(Context context, UpdateResponse response) {
	}
}
