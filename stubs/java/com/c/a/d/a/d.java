// Stand-in for an HTTP/download helper library that no registry serves: the callback of a request (RequestCallBack-like).
package com.c.a.d.a;

public abstract class d {

	/** The request has started. */
	public void a() {
	}

	/** total is the whole length (-1 when unknown), current the bytes so far. */
	public void a(long total, long current, boolean isUploading) {
	}

	/** The request has succeeded. */
	public abstract void a(com.c.a.d.h response);

	/** The request has failed. */
	public abstract void a(com.c.a.c.c error, String message);

	/** The request was cancelled. */
	public void b() {
	}
}
