// Stand-in for the Umeng update SDK (not available from any registry): answers "no update" unless a test sets one, no network; its update dialog is a plain one.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	private static UmengUpdateListener listener;
	private static UpdateResponse update;

	/** The update the next checks report (null = none); only tests set it. */
	public static void setUpdate(UpdateResponse response) {
		update = response;
	}

	/** Auto-popup switch; the stand-in never pops up. */
	public static void b(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	/** Checks for an update: the listener set at delivery time gets status 0 with the set update, else 1, on the main looper. */
	public static void a(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onUpdateReturned(update != null ? 0 : 1, update);
				}
			}
		});
	}

	/** Shows the update dialog: the new version and its notes. */
	public static void a(Context context, UpdateResponse response) {
		// Only an OK button that closes it; the SDK's dialog instead offers to download and
		// install the new version.
		new AlertDialog.Builder(context).setTitle("发现新版本 " + response.version).setMessage(response.updateLog)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
