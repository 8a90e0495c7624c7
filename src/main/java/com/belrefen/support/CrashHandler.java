/*
 * Takes over uncaught-exception handling, capturing the previous default handler at construction.
 * For any non-null throwable, it starts a CrashReportThread, waits 500 ms, then kills its own
 * process and exits with status 1. Only a null throwable with a saved previous handler is passed
 * on to that handler.
 */
package com.belrefen.support;

import android.content.Context;
import android.content.Intent;

import com.ixberix.weikecpa.MainActivity;
import com.ixberix.weikecpa.WeikeApplication;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private Thread.UncaughtExceptionHandler defaultHandler;
	WeikeApplication app;

	public CrashHandler(WeikeApplication app) {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		this.app = app;
	}

	private boolean handleCrash(final Throwable ex) {
		if (ex == null) {
			return false;
		} else {
			new CrashReportThread(this).start();
			return true;
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (handleCrash(ex) || defaultHandler == null) {
			try {
				// The pause gives the report thread time to run before the process is killed; an
				// interrupt only shortens it.
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);

			// Restart code below runs only if the process survives the exit above
			{

				Intent intent = new Intent();
				Context context = app.getApplicationContext();
				intent = new Intent(context, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				android.os.Process.killProcess(android.os.Process.myPid());
			}

		} else {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

}
