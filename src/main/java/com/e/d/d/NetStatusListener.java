package com.e.d.d;

import java.util.Map;

/**
 * Status listener of a connection. Both callbacks do nothing; subclasses override what they need.
 */
public abstract class NetStatusListener {

	/** An I/O error, as text. */
	public void onIoError(ClientContext connection, String message) {
	}

	/** A net status; the map holds "code", "level" and "description". */
	public void onNetStatus(ClientContext connection, Map info) {
	}
}
