/*
 * Broadcast receiver that reports 16 to its StateCallback for every broadcast it receives.
 * getIntentFilter gives the filter to register it with, which matches only the volume-change
 * action.
 */
package com.belrefen.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.belrefen.util.ui.callback.StateCallback;

/**
 * 系统音量变化时通知监听者状态16
 */
public class VolumeReceiver extends BroadcastReceiver {

	/** 系统音量变化广播 */
	private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";

	private final StateCallback listener;

	public VolumeReceiver(StateCallback listener) {
		this.listener = listener;
	}

	public IntentFilter getIntentFilter() {
		return new IntentFilter(VOLUME_CHANGED_ACTION);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent is never read, so every delivery sends the same signal; the listener must not
		// be null.
		listener.onStateChanged((short) 16);
	}
}
