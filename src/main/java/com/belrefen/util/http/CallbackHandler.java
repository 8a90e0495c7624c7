package com.belrefen.util.http;

import android.os.Handler;
import android.os.Message;

class CallbackHandler extends Handler {

	final CallbackThread owner;

	CallbackHandler(CallbackThread owner) {
		this.owner = owner;
	}

	/**
	 * Overrides dispatchMessage, so what 0 calls onFailure and every other value calls onSuccess.
	 * Nothing is called once the owner is cancelled.
	 */
	@Override
	public void dispatchMessage(Message msg) {
		if (owner.cancelled) {
			return;
		}
		switch (msg.what) {
		case 0:
			owner.onFailure();
			break;
		default:
			owner.onSuccess();
			break;
		}
	}
}
