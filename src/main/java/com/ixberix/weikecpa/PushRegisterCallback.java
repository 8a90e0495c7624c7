/*
 * Stores the device token from Umeng push registration in a static field of MainActivity.
 */
package com.ixberix.weikecpa;

import com.umeng.message.IUmengRegisterCallback;

class PushRegisterCallback implements IUmengRegisterCallback {

	final MainActivity activity;

	PushRegisterCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRegistered(String token) {
		MainActivity.pushToken = token;
	}

}
