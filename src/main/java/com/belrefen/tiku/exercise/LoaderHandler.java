/*
 * Runs on the main thread and turns ItemInfoLoader messages into progress callbacks. Message 1
 * reports progress, while message 2 also drops the loader's context and items before reporting.
 * Because notified is set on the first call, onProgress fires at most once: when done reaches 5 or
 * equals total. With an empty list, it fires as (0, 0).
 */
package com.belrefen.tiku.exercise;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

@SuppressLint("HandlerLeak")
class LoaderHandler extends Handler{
	
	final ItemInfoLoader loader;
	
	public LoaderHandler(ItemInfoLoader ld) {
		super(Looper.getMainLooper());
		loader = ld;
	}
	
	private void dispatchProgress() {
		if (loader.listener != null && !loader.notified && (loader.done >= 5 || loader.done == loader.total)) {
			loader.notified = true;
			loader.listener.onProgress(loader.done, loader.total);
		}
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			dispatchProgress();
			break;
		case 2:
			loader.context = null;
			loader.items = null;
			dispatchProgress();
			break;
		default:
			break;
		}
	}
}
