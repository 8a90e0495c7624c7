/*
 * Handles taps on the notifications that PushHandler builds. It reads the wrapped target intent
 * and an int "Custom" code from the broadcast, and may finish a running activity depending on that
 * code. It then either opens the download manager screen (code 100) or relaunches the wrapped
 * intent. The wrapped intent is relaunched only after isOwnActivity confirms it resolves inside
 * this app.
 */
package com.belrefen.setting.umeng;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.belrefen.common.util.Logger;

public class ClickReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent mIntent = (Intent) intent.getParcelableExtra("PendingIntent");
		int custom = intent.getIntExtra("Custom", 0);
		Logger.log("onReceive:custom = " + custom);
		// Code 7 closes the main activity if an instance is alive; it is not 100, so the else
		// branch below still launches the wrapped intent afterwards.
		if (custom == 7
				&& com.ixberix.weikecpa.MainActivity.instance != null) {
			com.ixberix.weikecpa.MainActivity.instance.finish();
		}

		if (100 == custom) {
			if (com.ixberix.weikecpa.DownloadManagerActivity.instance != null) {
				com.ixberix.weikecpa.DownloadManagerActivity.instance.finish();
			}
			Intent tIntent = new Intent(
					"action.com.gdwx.downloadmanager");
			// A receiver context has no activity task, so starting an activity from it needs
			// FLAG_ACTIVITY_NEW_TASK.
			tIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(tIntent);
		} else {
			// Every code other than 100 ends here, including the default 0 when the extra is
			// missing; a null target or one resolving outside this package is dropped silently.
			if (!isOwnActivity(context, mIntent)) {
				return;
			}
			// Clears all four URI grant flags, so the relaunched intent passes no read, write,
			// persistable or prefix URI permission to its target.
			mIntent.setFlags(mIntent.getFlags()
					& ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
							| Intent.FLAG_GRANT_WRITE_URI_PERMISSION
							| Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
							| Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
			context.startActivity(mIntent);
		}
	}

	/**
	 * Returns true only when the intent resolves to an activity whose package equals this app's
	 * package; a null intent or one with no matching activity gives false.
	 */
	private static boolean isOwnActivity(Context context, Intent target) {
		if (target == null) {
			return false;
		}
		ComponentName component = target.resolveActivity(context
				.getPackageManager());
		return component != null
				&& context.getPackageName().equals(component.getPackageName());
	}
}
