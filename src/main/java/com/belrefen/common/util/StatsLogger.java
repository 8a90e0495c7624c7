/*
 * Reports analytics events through MobclickAgent for callers that also hold an attribute map.
 */
package com.belrefen.common.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Analytics events that carry attributes.
 */
public final class StatsLogger {

	/** The analytics stand-in takes only the event id, so the attributes are not passed on. */
	public static void logEvent(Context context, String event, Map attributes) {
		MobclickAgent.onEvent(context, event);
	}
}
