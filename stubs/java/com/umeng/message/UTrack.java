// Stand-in for the Umeng push SDK's tracker (not available from any registry): records nothing.
package com.umeng.message;

import android.content.Context;

public class UTrack {

	private static final UTrack instance = new UTrack();

	public static UTrack getInstance(Context context) {
		return instance;
	}

	/**
	 * The SDK would report this click; here it is dropped.
	 */
	public void trackMsgClick(com.umeng.message.a.a_2 message) {
	}
}
