/*
 * Callback that consumes up to the given number of bytes from a stream.
 */
package com.e.d.a.transport;

import java.io.InputStream;

interface InputHandler {
	void receive(InputStream input, int available);
}
