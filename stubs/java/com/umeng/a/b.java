// Stand-in for the Umeng analytics SDK agent (not available from any registry): records nothing.
package com.umeng.a;

import android.content.Context;

import java.util.Map;

public class b {

	/** Page start. */
	public static void a(String page) {
	}

	/** Page end. */
	public static void b(String page) {
	}

	/** Activity paused. */
	public static void a(Context context) {
	}

	/** Activity resumed. */
	public static void b(Context context) {
	}

	/** Event. */
	public static void a(Context context, String event) {
	}

	/** Event with attributes and a value. */
	public static void a(Context context, String event, Map<String, String> attributes, int value) {
	}
}
