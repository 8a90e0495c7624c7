// Stand-in for the Umeng update SDK's obfuscated agent (not available from any registry): no update, no network.
package com.umeng.update;

import android.content.Context;

public class c {

	/** Wi-Fi-only switch; nothing is downloaded. */
	public static void c(boolean wifiOnly) {
	}

	/** Checks for an update, as UmengUpdateAgent does. */
	public static void b(Context context) {
		UmengUpdateAgent.a(context);
	}
}
