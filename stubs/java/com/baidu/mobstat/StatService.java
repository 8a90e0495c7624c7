// Stand-in for the Baidu mobile statistics SDK (not available from any registry): records nothing.
package com.baidu.mobstat;

import android.content.Context;
import android.support.v4.app.Fragment;

public class StatService {

	public static void setAppChannel(Context context, String channel, boolean save) {
	}

	public static void onResume(Context activity) {
	}

	public static void onPause(Context activity) {
	}

	public static void onResume(Fragment fragment) {
	}

	public static void onPause(Fragment fragment) {
	}
}
