// Stand-in for an HTTP/download helper library that no registry serves: starts downloads on a shared thread pool (HttpUtils-like).
package com.c.a;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class e_2 {

	private static final ThreadPoolExecutor POOL = new ThreadPoolExecutor(3, 3, 10L,
			TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

	/** Sets how many downloads run at once. */
	public e_2 a(int size) {
		if (size > POOL.getMaximumPoolSize()) {
			POOL.setMaximumPoolSize(size);
			POOL.setCorePoolSize(size);
		} else {
			POOL.setCorePoolSize(size);
			POOL.setMaximumPoolSize(size);
		}
		return this;
	}

	/** Downloads url into the file target with the given method; params are not sent. */
	public com.c.a.d.c a(com.c.a.d.b.d method, String url, String target, Object params,
			boolean autoResume, boolean autoRename, com.c.a.d.a.d callback) {
		// autoRename is ignored, so the file keeps target's name, whereas the library renames it
		// after the file name the response gives.
		com.c.a.d.c handler = new com.c.a.d.c(method, url, target, autoResume, callback);
		POOL.execute(handler);
		return handler;
	}

	/** Downloads url into the file target with GET. */
	public com.c.a.d.c a(String url, String target, boolean autoResume, boolean autoRename,
			com.c.a.d.a.d callback) {
		return a(com.c.a.d.b.d.GET, url, target, null, autoResume, autoRename, callback);
	}
}
