/*
 * Posts a subclass-built multipart body from an AsyncTask and reports to a ResultListener on the
 * main thread: successCode when checkResult accepts the response, 0 otherwise. buildFormField and
 * buildFilePart each produce a single-part body closed by the final boundary, using one fixed
 * boundary string.
 */
package com.belrefen.util.http;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;

public abstract class MultipartAsyncTask extends AsyncTask<Void, Void, Void> {

	protected String url;
	private ResultListener listener;
	private short successCode, resultCode;

	public MultipartAsyncTask(ResultListener listener, short successCode) {
		this.listener = listener;
		this.successCode = successCode;
	}

	protected boolean checkResult(String ret) throws JSONException {
		return true;
	}

	protected abstract byte[] buildBody();

	protected final byte[] buildFormField(String key, String value) {

		StringBuilder sb = new StringBuilder();
		// The part sits between an opening boundary line and the closing boundary with its
		// trailing "--", so the bytes form a complete one-field body.
		sb.append("--").append("-----------------GDE7HU56IOR5IO").append("\r\n");
		sb.append("Content-Disposition: form-data;")
				.append("name=\"" + key + "\"").append("\r\n").append("\r\n");
		sb.append(value).append("\r\n");
		sb.append("--").append("-----------------GDE7HU56IOR5IO").append("--").append("\r\n");

		byte[] data = null;

		try {
			ByteArrayOutputStream o = new ByteArrayOutputStream();
			o.write(sb.toString().getBytes());
			data = o.toByteArray();
		} catch (Exception e) {

		}

		return data;

	}

	protected final byte[] buildFilePart(String key, byte[] content,
			String filename) {

		ByteArrayOutputStream o = new ByteArrayOutputStream();

		StringBuilder sb = new StringBuilder();
		sb.append("--").append("-----------------GDE7HU56IOR5IO").append("\r\n");
		sb.append("Content-Disposition: form-data;")
				.append("name=\"" + key + "\"")
				.append(";filename=\"" + filename + "\"").append("\r\n");
		// File bytes go in raw after the headers' blank line, followed by a CRLF and the closing
		// boundary; any write failure returns null.
		sb.append("Content-Type: application/octet-stream").append("\r\n")
				.append("\r\n");

		byte[] data = null;

		try {
			o.write(sb.toString().getBytes());
			o.write(content);

			sb = new StringBuilder();
			sb.append("\r\n").append("--").append("-----------------GDE7HU56IOR5IO")
					.append("--").append("\r\n");
			o.write(sb.toString().getBytes());

			data = o.toByteArray();
		} catch (Exception e) {

		}
		return data;
	}

	protected final Void runTask(Void... params) {
		// Reset so an empty url, empty body, failed check or exception all report 0.
		resultCode = 0;
		try {
			Thread.sleep(512);
		} catch (Exception e) {
		}

		if (url == null || url.length() == 0) {
			return null;
		}

		byte[] body = buildBody();

		// A null or empty body skips the post, and the listener gets 0.
		if (body == null || body.length == 0) {
			return null;
		}
		String res = HttpUtil.postMultipart(url, body);
		try {
			// Exceptions from checkResult are swallowed, leaving 0.
			if (this.checkResult(res)) {
				this.resultCode = successCode;
			}
		} catch (Exception e) {
		}

		return null;
	}

	protected final void onFinish(Void result) {
		if (listener != null) {
			listener.onResult(resultCode);
		}
		// Cleared so the listener is not held after the single report.
		listener = null;
	}

	public final void start() {
		execute((Void) null);
	}

	@Override
	protected final Void doInBackground(Void... params) {
		return runTask(params);
	}

	@Override
	protected final void onPostExecute(Void result) {
		onFinish(result);
	}

}
