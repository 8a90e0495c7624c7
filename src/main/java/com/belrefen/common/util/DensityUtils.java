/*
 * Holds app-wide values in static fields. init fills density and versionName and must run before
 * they are read. utmContent and subjectList are not set here.
 */
package com.belrefen.common.util;

import android.content.Context;

import com.belrefen.account.data.StatusInfo;
import com.belrefen.util.crypto.ActivityUtil;

import java.util.List;

/**
 * Values shared by the whole app, filled at start.
 */
public final class DensityUtils {

	/** The screen density (dp to px factor). */
	public static float density;

	/**
	 * The app's version name as ActivityUtil reports it; null until init runs.
	 */
	public static String versionName;

	/** The channel name, from the "umeng" asset (WeikeApplication reads it). */
	public static String utmContent;

	/** The subjects: id in state, name in message. */
	public static List<StatusInfo> subjectList;

	public static void init(Context context) {
		density = context.getResources().getDisplayMetrics().density;
		versionName = ActivityUtil.getVersionName(context);
	}
}
