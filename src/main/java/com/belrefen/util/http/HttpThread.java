/*
 * Runs one HTTP request on a plain thread: after an optional sleep it builds parameters, sends
 * them through its HttpHelper, and passes the body as text or bytes to onResult or onBytes on this
 * worker thread. Unless cancelled, it then posts message 0 to a MainHandler, which reports
 * resultCode to the listener on the main thread and calls onFinished. cancelTask instead calls
 * onFinished directly on the calling thread.
 */
package com.belrefen.util.http;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;

public abstract class HttpThread extends Thread {

	protected String url;
	protected ResultListener listener;
	protected short resultCode;
	protected int responseType;
	protected HttpHelper http;
	private Handler handler;
	/**
	 * True by default; disableDelay must be called before start() to skip the sleep.
	 */
	private boolean delayed = true;
	private boolean cancelled, cached, post, cacheable;

	protected static final int DELAY_MILLIS = 386;

	public HttpThread(ResultListener listener, short resultCode) {
		this.resultCode = resultCode;
		this.listener = listener;
		responseType = 1;
		http = new HttpHelper();
		handler = new MainHandler(this, Looper.getMainLooper());
	}

	protected abstract Map<String, String> buildParams();

	protected void onError(Exception e) {
	}

	protected boolean onResult(String res) throws RemoteException,
			UnsupportedEncodingException, JSONException {
		return false;
	}

	protected boolean onBytes(byte[] bytes) {
		return false;
	}

	protected final void disableDelay() {
		this.delayed = false;
	}

	protected void onFinished() {
	}

	public final void cancelTask() {
		cancelled = true;
		if (http != null) {
			http.cancel();
		}
		detach();
		onFinished();
	}

	public final void detach() {
		this.listener = null;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public ExtraWriter getExtraWriter() {
		return null;
	}

	private void requestPost(Map<String, String> params) {
		ExtraWriter ew = getExtraWriter();
		http.setParams(params).setExtraWriter(ew);
		try {
			switch (responseType) {
			case 2:// 读取为字节数组
				onBytes(http.postBytes(url));
				break;
			default:// 默认读取为字符串
				onResult(http.postString(url));
				break;
			}
		} catch (Exception e) {
			onError(e);
		}

	}

	private void requestGet(Map<String, String> params) {
		// With cacheable set, cached alone picks GET over POST; otherwise null or empty parameters
		// give a GET and any parameters give a POST.
		boolean get = cacheable ? cached : false;
		try {
			if (params == null || params.size() == 0) {
				get = cacheable ? cached : true;
			} else {
				get = cacheable ? cached : false;
				http.setParams(params);
			}
			switch (responseType) {
			case 2:// 读取为字节数组
				onBytes(get ? http.fetchBytes(url) : http.postBytes(url));
				break;
			default:// 默认读取为字符串
				onResult(get ? http.fetchString(url) : http.postString(url));
				break;
			}
		} catch (Exception e) {
			onError(e);
		}
	}

	@Override
	public void run() {
		if (delayed) {
			try {
				Thread.sleep(DELAY_MILLIS);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		Map<String, String> ps = buildParams();
		// Rechecks cancel after the sleep and buildParams, so an early cancelTask sends no
		// request.
		if (!cancelled && !TextUtils.isEmpty(url)) {
			if (post) {
				requestPost(ps);
			} else {
				requestGet(ps);
			}
		}

		// No finish message after cancel, since cancelTask already called onFinished.
		if (!cancelled) {
			handler.sendEmptyMessage(0);
		}

	}
}
