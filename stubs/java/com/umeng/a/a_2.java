// Stand-in for the Umeng analytics SDK config (not available from any registry): records nothing.
package com.umeng.a;

public class a_2 {

	/** Sets the channel name; kept nowhere. */
	public static void a(String channel) {
	}
}
