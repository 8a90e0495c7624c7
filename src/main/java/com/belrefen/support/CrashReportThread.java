/*
 * Runs in the background after a crash: it prepares a Looper for this thread, logs a fixed
 * message, then enters the Looper loop.
 */
package com.belrefen.support;

import android.os.Looper;

import com.belrefen.common.util.Logger;

class CrashReportThread extends Thread {
	final CrashHandler crashHandler;

	CrashReportThread(CrashHandler owner) {
		super();
		crashHandler = owner;
	}

	@Override
	public void run() {
		Looper.prepare();
		Logger.log("---UnCeHandler----程序奔溃啦---");

		Looper.loop();
	}

}
