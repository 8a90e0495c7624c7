/*
 * Flushes and closes the owning HttpHelper's output stream, ignoring IO errors, then disconnects
 * its connection, nulling each field so a repeat run does nothing.
 */
package com.belrefen.util.http;

import java.io.IOException;

class CloseTask implements Runnable {
	final HttpHelper owner;

	CloseTask(HttpHelper owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.output != null) {
			try {
				owner.output.flush();
				owner.output.close();
			} catch (IOException e) {
			}
			owner.output = null;
		}
		if (owner.connection != null) {
			owner.connection.disconnect();
			owner.connection = null;
		}
	}
}
