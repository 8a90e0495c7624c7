/*
 * Hands out AndroidLogger instances that filter by level and build one text from the message, its
 * arguments and any stack trace before passing it to android.util.Log.
 */
package com.media.logging.impl;

import android.util.Log;

import com.media.logging.ClientLogger;

import java.util.Arrays;

/**
 * Creates loggers that write to android.util.Log.
 */
public final class LoggerFactory {

	/** A logger named name that drops messages below minLevel. */
	public static ClientLogger getLogger(int minLevel, String name) {
		return new AndroidLogger(minLevel, name);
	}

	private static final class AndroidLogger implements ClientLogger {
		private final int minLevel;
		private final String tag;

		AndroidLogger(int minLevel, String tag) {
			this.minLevel = minLevel;
			this.tag = tag;
		}

		@Override
		public void log(int level, String msg, Exception e, Object... args) {
			if (level < minLevel) {
				return;
			}
			// deepToString prints nested arrays by content; with no arguments the message goes
			// alone.
			String text = (args == null || args.length == 0) ? msg : msg + " " + Arrays.deepToString(args);
			if (e != null) {
				text = text + '\n' + Log.getStackTraceString(e);
			}
			// levels 0 to 3 map to Log.DEBUG to Log.ERROR
			Log.println(Log.DEBUG + level, tag, text);
		}
	}
}
