/*
 * Stateless helpers used across the app: input checks, screen and network queries, request
 * cancelling, analytics, text formatting and a few intents. Each method is static and keeps no
 * state of its own, so calls need no particular order.
 */
package com.belrefen.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;

import com.belrefen.common.R;
import com.belrefen.storage.PrefUtil;
import com.belrefen.util.http.HttpAsyncTask;
import com.belrefen.util.http.HttpThread;
import com.ixberix.weikecpa.WeikeApplication;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Static helpers shared by the screens and requests.
 */
public final class CommonUtils {

	/** A toast helper for the context; it may be used from worker threads. */
	public static ToastHelper getToast(Context context) {
		// A new helper is made on each call; ToastHelper posts its toasts to the main looper.
		return new ToastHelper(context);
	}

	/** Cancels each request given that is not null, so its listener is never called. */
	public static void cancel(Object... tasks) {
		for (Object task : tasks) {
			// Elements of other types, and null elements, fail both instanceof checks and are
			// skipped.
			if (task instanceof HttpThread) {
				((HttpThread) task).cancelTask();
			} else if (task instanceof HttpAsyncTask) {
				((HttpAsyncTask) task).cancelTask();
			}
		}
	}

	public static boolean contains(int value, int[] values) {
		for (int v : values) {
			if (v == value) {
				return true;
			}
		}
		return false;
	}

	/** True for null and "". */
	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	/** True when the text is one or more digits. */
	public static boolean isNumeric(String text) {
		// matches needs the whole string to match, and \d covers only ASCII digits, so "" and
		// "12a" give false.
		return text != null && text.matches("\\d+");
	}

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean isMobileNumber(String phone) {
		// Checks only the shape: exactly 11 characters, a leading 1 followed by ten ASCII digits.
		return phone != null && phone.matches("1\\d{10}");
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// An active network that is still connecting counts as unavailable.
		return info != null && info.isConnected();
	}

	/** Whether a service of that class name is running. */
	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo info : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			// Compares the full class name, so callers must pass the package-qualified name.
			if (info.service.getClassName().equals(className)) {
				return true;
			}
		}
		return false;
	}

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
		// which becomes 5 rather than 4.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** The screen size in pixels: x width, y height. */
	public static Point getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new Point(dm.widthPixels, dm.heightPixels);
	}

	public static void hideKeyboard(Activity activity) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(activity.getWindow().getDecorView()
						.getWindowToken(), 0);
	}

	/** The code that identifies this device to the server (Android id). */
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/** Reports an analytics event. */
	public static void logEvent(Context context, String event) {
		MobclickAgent.onEvent(context, event);
	}

	/** Reports that a login page was closed without logging in. */
	public static void recordLoginCancel(Context context) {
		logEvent(context, "loginCancel");
	}

	/**
	 * Opens the QQ chat with the consult number that PhoneRequest stored; without QQ installed it
	 * asks the user to install it.
	 */
	public static void openConsult(Context context) {
		// A missing number leaves the uin empty rather than failing.
		String qq = PrefUtil.getString(context, PrefKeys.QQ, "");
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq)));
		} catch (ActivityNotFoundException e) {
			getToast(context).show(R.string.please_install_qq);
		}
	}

	/** The params as a query to append to an address, for example "?a=1&b=2". */
	public static String mapToQuery(Map params) {
		StringBuilder sb = new StringBuilder();
		for (Object key : params.keySet()) {
			// The first pair gets "?" and the rest get "&". Keys are added as they are while
			// values are escaped, and a null value becomes the text "null". An empty map gives "",
			// and the order follows the map's iteration.
			sb.append(sb.length() == 0 ? "?" : "&").append(key).append("=")
					.append(Uri.encode(String.valueOf(params.get(key))));
		}
		return sb.toString();
	}

	/** part / whole, 0 for a whole of 0; callers pass the part already multiplied by 100. */
	public static long percent(long part, long whole) {
		// Integer division truncates: one of three done passes percent(100, 3) and gets 33.
		return whole == 0 ? 0 : part / whole;
	}

	/** done / total formatted with the pattern, for example "0.00%" gives "12.50%". */
	public static String formatProgress(long done, long total, String pattern) {
		// The % in the pattern makes DecimalFormat multiply by 100, and Locale.US keeps the
		// decimal point a dot on every device.
		return new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US)).format((double) done / total);
	}

	/** A time in seconds as date and time, for example "2016-05-20 19:30". */
	public static String formatTime(long time) {
		// Seconds are turned into milliseconds, and the text uses the device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time * 1000));
	}

	public static String getString(Context context, int resId) {
		return context.getString(resId);
	}

	/** Where the camera writes the photo taken for the avatar. */
	public static Uri getImageUri() {
		// The name is fixed, so each photo replaces the previous one.
		return Uri.fromFile(new File(WeikeApplication.storagePath, "camera.jpg"));
	}
}
