// Stand-in for the Umeng analytics SDK (not available from any registry): records nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	/**
	 * The SDK would count and upload this event.
	 */
	public static void onEvent(Context context, String event) {
	}
}
