/*
 * Implements the same source contract over HTTP, with one worker body whose mode is chosen by the
 * streaming flag. open() starts a thread that looks up the content length and polls until that
 * length is positive or the lookup fails. read() starts a thread that sends a Range request and
 * forwards the body in chunks, then polls until that thread clears running.
 */
package com.belrefen.media.c;

import com.belrefen.util.http.HttpUtil;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class HttpStreamSource implements StreamSource, Runnable {

	private long length;
	private long rangeStart, rangeEnd;

	private boolean running;
	private boolean streaming;

	private DataCallback listener;

	public String url;

	public HttpStreamSource(String url) {
		this.url = url;
	}

	@Override
	public final void stop() {
		running = false;
	}

	@Override
	public final void setRange(long start, long end) {
		rangeStart = start;
		rangeEnd = end;
	}

	@Override
	public final void read(DataCallback callback) {
		running = true;
		streaming = true;
		listener = callback;

		// The caller polls every 15 ms, and cancel() or stop() from another thread ends both this
		// wait and the worker's read loop.
		new Thread(this).start();

		while (running) {
			try {
				Thread.sleep(15);
			} catch (Exception e) {

			}
		}
	}

	@Override
	public final void open() {
		running = true;
		length = 0;
		streaming = false;
		new Thread(this).start();
		// Returns once the length lookup finishes, or after cancel.
		while (running && length <= 0) {
			try {
				Thread.sleep(15);
			} catch (Exception e) {

			}
		}
	}

	@Override
	public final void cancel() {
		running = false;
	}

	@Override
	public final long getLength() {
		return length;
	}

	@Override
	public final void run() {
		if (streaming) {
			long pos = rangeStart;
			HttpGet httpRequest = new HttpGet(url);
			// The range is inclusive, so start 0 and end 4194303 asks for the first 4 MB.
			httpRequest.addHeader("Range", "bytes=" + rangeStart + "-"
					+ rangeEnd);
			DefaultHttpClient httpclient = HttpUtil.newClient();
			int len = 0;
			byte[] bfis = new byte[16 * 1024];
			InputStream is = null;
			try {
				HttpResponse response = httpclient.execute(httpRequest);
				response.getAllHeaders();
				if (HttpUtil.isSuccess(response)) {
					is = response.getEntity().getContent();
					while (running && (len = is.read(bfis)) > 0) {
						listener.onData(bfis, len, pos);
						pos += len;
					}
					is.close();
				}
			} catch (Exception e) {

			}
			running = false;
			listener = null;
		} else {
			length = HttpUtil.getContentLength(url);
			// A non-positive length clears running so open() stops waiting, and getLength() then
			// reports that value.
			if (length <= 0) {
				running = false;
			}
		}
	}

}
