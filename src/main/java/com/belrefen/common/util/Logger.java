/*
 * Writes debug lines under one tag. logRequest and logResponse print the same layout: address and
 * params on the first line, the result on the next.
 */
package com.belrefen.common.util;

import android.util.Log;

import java.util.Map;

/**
 * Debug logging through android.util.Log.
 */
public final class Logger {

	private static final String TAG = "Logger";

	public static void log(String msg) {
		// String.valueOf turns a null message into "null".
		Log.d(TAG, String.valueOf(msg));
	}

	/** Logs a request's params and address with the result it got. */
	public static void logRequest(Map params, String url, String result) {
		Log.d(TAG, url + " " + params + "\n" + result);
	}

	/** Logs a response with the params and address of its request. */
	public static void logResponse(Map params, String url, String result) {
		Log.d(TAG, url + " " + params + "\n" + result);
	}
}
