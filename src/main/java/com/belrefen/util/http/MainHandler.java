/*
 * Runs on the given looper and, for message 0, reports the owning HttpThread's result code to its
 * listener once, drops the helper, and calls onFinished.
 */
package com.belrefen.util.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MainHandler extends Handler {

	final HttpThread owner;

	public MainHandler(HttpThread owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:

			if (owner.listener != null) {
				owner.listener.onResult(owner.resultCode);
				owner.listener = null;
			}
			owner.http = null;
			owner.onFinished();
			break;
		}
	}
}
