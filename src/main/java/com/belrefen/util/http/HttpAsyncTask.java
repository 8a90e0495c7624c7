/*
 * Runs one HTTP request on an AsyncTask background thread: after an optional sleep it asks the
 * subclass for parameters, sends a POST or GET through its HttpHelper, and hands the body as a
 * string or byte array to onResult or onBytes. On the main thread the result code goes once to the
 * ResultListener, then onFinished runs; a cancelled task skips the listener and still calls
 * onFinished.
 */
package com.belrefen.util.http;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONException;

public abstract class HttpAsyncTask extends AsyncTask<Void, Integer, Void> {

	protected String url;
	protected int responseType;
	private ResultListener listener;
	private boolean post, sleepFirst;
	private short resultCode;
	private int mode;
	protected HttpHelper http;
	private boolean started;

	protected int delayMillis = 386;

	public HttpAsyncTask(ResultListener listener, short resultCode) {
		sleepFirst = true;
		started = false;
		this.resultCode = resultCode;
		this.listener = listener;
		// 2 reads the body as a byte array; any other value, including this default of 1, reads it
		// as text.
		responseType = 1;
		http = new HttpHelper();
	}

	protected abstract Map<String, String> buildParams();

	protected void onError(Exception e) {
	}

	protected void onResult(String res) throws JSONException {
	}

	protected void onBytes(byte[] bytes) {
	}

	protected void onFinished() {
	}

	private void requestPost() {
		ExtraWriter ew = getExtraWriter();
		http.setExtraWriter(ew);
		try {
			switch (responseType) {
			case 2:// 读取为字节数组
				byte[] bytes = http.postBytes(url);
				// Skips delivery if cancelTask ran while the request was in flight.
				if (this.isCancelled()) {
					return;
				}
				onBytes(bytes);
				break;
			default:// 默认读取为字符串
				String res = http.postString(url);
				if (this.isCancelled()) {
					return;
				}
				onResult(res);
				break;
			}
		} catch (Exception e) {
			onError(e);
		}
	}

	protected final void onFinish(Void result) {
		if (listener != null) {
			listener.onResult(resultCode);
			listener = null;
		}
		http = null;
		onFinished();
	}

	public final void start() {
		if (!started) {
			started = true;
			// AsyncTask allows execute only once per instance; started guards repeat calls.
			execute((Void) null);
		}
	}

	public final void cancelTask() {
		if (http != null) {
			http.cancel();
		}
		detach();
		// cancel(true) makes AsyncTask call onCancelled instead of onPostExecute.
		cancel(true);
	}

	public final void detach() {
		this.listener = null;
	}

	@Override
	protected final void onCancelled() {
		listener = null;
		http = null;
		onFinished();
	}

	public ExtraWriter getExtraWriter() {
		return null;
	}

	private void requestGet() {
		// Only mode 1 issues a GET; any other mode posts the parameters.
		boolean get = (mode == 1);
		try {
			switch (responseType) {
			case 2:// 读取为字节数组
				byte[] bytes = get ? http.fetchBytes(url) : http
						.postBytes(url);
				if (this.isCancelled()) {
					return;
				}
				onBytes(bytes);
				break;
			default:// 默认读取为字符串
				String res = get ? http.fetchString(url) : http.postString(url);
				if (this.isCancelled()) {
					return;
				}
				onResult(res);
				break;
			}
		} catch (Exception e) {
			onError(e);
		}
	}

	@Override
	protected final Void doInBackground(Void... params) {

		if (sleepFirst) {
			try {
				Thread.sleep(delayMillis);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		Map<String, String> ps = buildParams();
		http.setParams(ps);
		// An empty url skips the request, but onPostExecute still reports to the listener.
		if (!TextUtils.isEmpty(url)) {
			if (post) {
				requestPost();
			} else {
				requestGet();
			}
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		onFinish(result);
	}

}
