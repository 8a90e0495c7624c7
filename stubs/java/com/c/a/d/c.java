// Stand-in for an HTTP/download helper library that no registry serves: one running download to a file (HttpHandler-like).
package com.c.a.d;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;

public class c implements Runnable {

	private final File target;
	private final boolean autoResume;
	private final com.c.a.d.a.d callback;
	private final HttpRequestBase request;
	private volatile boolean cancelled;

	public c(com.c.a.d.b.d method, String url, String target, boolean autoResume,
			com.c.a.d.a.d callback) {
		this.target = new File(target);
		this.autoResume = autoResume;
		this.callback = callback;
		request = method == com.c.a.d.b.d.POST ? new HttpPost(url) : new HttpGet(url);
	}

	/** The callback of this request. */
	public com.c.a.d.a.d a() {
		return callback;
	}

	/** Cancels the request; the callback hears b() once the transfer stops. */
	public void b() {
		cancelled = true;
		request.abort();
	}

	/** Whether the request was cancelled. */
	public boolean e() {
		return cancelled;
	}

	/**
	 * Downloads url into the target file. With autoResume and a partial file, asks for the rest
	 * with a Range header and appends when the server answers 206. Progress is reported at most
	 * once a second and once more at the end.
	 */
	public void run() {
		if (cancelled) {
			callback.b();
			return;
		}
		// Callbacks here run on the pool thread that runs this request, whereas the library hands
		// them to the main thread.
		callback.a();
		try (DefaultHttpClient client = new DefaultHttpClient()) {
			long done = autoResume && target.isFile() ? target.length() : 0;
			if (done > 0)
				request.setHeader("Range", "bytes=" + done + "-");
			CloseableHttpResponse response = client.execute(request);
			int code = response.getStatusLine().getStatusCode();
			if (code >= 300)
				throw new com.c.a.c.c("HTTP " + code);
			if (code != 206)
				done = 0;
			HttpEntity entity = response.getEntity();
			long total = entity.getContentLength() < 0 ? -1 : done + entity.getContentLength();
			if (target.getParentFile() != null)
				target.getParentFile().mkdirs();
			InputStream in = entity.getContent();
			OutputStream out = new FileOutputStream(target, done > 0);
			try {
				byte[] buffer = new byte[8192];
				long last = 0;
				int n;
				while (!cancelled && (n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					done += n;
					if (System.currentTimeMillis() - last >= 1000) {
						last = System.currentTimeMillis();
						callback.a(total, done, false);
					}
				}
			} finally {
				out.close();
				response.close();
			}
			if (cancelled) {
				callback.b();
				return;
			}
			callback.a(total < 0 ? done : total, done, false);
			// The answer object carries nothing, whereas the library's answer holds the downloaded
			// file and the response headers.
			callback.a(new h());
		} catch (Exception ex) {
			if (cancelled)
				callback.b();
			else
				callback.a(ex instanceof com.c.a.c.c ? (com.c.a.c.c) ex : new com.c.a.c.c(String.valueOf(ex)),
						ex.getMessage());
		}
	}
}
