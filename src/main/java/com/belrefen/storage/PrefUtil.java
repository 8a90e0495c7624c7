/*
 * Static get and put helpers over one private preferences file, which every call fetches by name.
 * The getters return def when the key is absent.
 */
package com.belrefen.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, in the preferences file "settings". They are kept apart from the account
 * in the file "user" (UserPrefs), which logging out clears.
 */
public final class PrefUtil {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(Context context, String key, boolean def) {
		return prefs(context).getBoolean(key, def);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		// Each put opens its own editor and commits it, which writes to disk before returning; the
		// boolean result of commit is ignored.
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static int getInt(Context context, String key, int def) {
		// A key stored under another type makes the getter throw ClassCastException.
		return prefs(context).getInt(key, def);
	}

	public static void putInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static long getLong(Context context, String key, long def) {
		return prefs(context).getLong(key, def);
	}

	public static void putLong(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).commit();
	}

	public static String getString(Context context, String key, String def) {
		return prefs(context).getString(key, def);
	}

	public static void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}
}
