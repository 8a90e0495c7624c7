/*
 * Answers small questions about the app, the device and an activity, and makes the lowercase hex
 * MD5 digest of a string.
 */
package com.belrefen.util.crypto;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Environment;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Facts about the app, the device and an activity, and the MD5 hash the app signs with.
 */
public final class ActivityUtil {

	/** The app's version name, "" when it can't be read. */
	public static String getVersionName(Context context) {
		try {
			// Flag 0 asks the package manager for no extra package data, only the basic info that
			// holds versionName.
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** Lowercase hex MD5 of the text's UTF-8 bytes. */
	public static String hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns the signed byte into 0 to 255, so each byte gives exactly two hex
				// digits: byte -1 gives "ff", 10 gives "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// MD5 is a required algorithm on Java platforms, so this is not expected; it is
			// rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}

	public static boolean isLandscape(Activity activity) {
		return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/** Whether external storage is mounted and writable. */
	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
