/*
 * Two static formatters for live-room times: the start shows month, day and time, and the end
 * shows only hours and minutes.
 */
package com.belrefen.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats the start and end of live rooms. Times are in seconds, as the server sends them.
 */
public final class TimeUtils {

	/** For example "05-20 19:30". */
	public static String formatStartTime(long time) {
		// Seconds times 1000 give the milliseconds Date expects; the default time zone applies.
		return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time * 1000));
	}

	/** For example "21:00". */
	public static String formatEndTime(long time) {
		return new SimpleDateFormat("HH:mm").format(new Date(time * 1000));
	}
}
