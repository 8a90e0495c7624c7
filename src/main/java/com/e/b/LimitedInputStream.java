/*
 * Wraps a stream and counts down a byte budget, so reads return -1 after limit bytes even if the
 * wrapped stream holds more.
 */
package com.e.b;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads at most limit bytes from the wrapped stream, e.g. one shared object event body.
 */
public final class LimitedInputStream extends InputStream {
	private final InputStream in;
	private int remaining;

	public LimitedInputStream(InputStream in, int limit) {
		this.in = in;
		this.remaining = limit;
	}

	@Override
	public int read() throws IOException {
		if (remaining <= 0) {
			return -1;
		}
		int b = in.read();
		if (b >= 0) {
			remaining--;
		}
		return b;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		if (remaining <= 0) {
			return -1;
		}
		// The request is capped at remaining: a 10-byte request with 3 bytes left asks for 3. A -1
		// or 0 from the wrapped stream leaves the count unchanged.
		int n = in.read(b, off, Math.min(len, remaining));
		if (n > 0) {
			remaining -= n;
		}
		return n;
	}

	@Override
	public int available() throws IOException {
		return Math.min(remaining, in.available());
	}
}
