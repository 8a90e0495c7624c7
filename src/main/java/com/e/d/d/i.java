package com.e.d.d;

import java.util.Map;

/**
 * Status listener of a connection. Both callbacks do nothing; subclasses override what they need.
 */
public abstract class i {

	/** An I/O error, as text. */
	public void a(ClientContext connection, String message) {
	}

	/** A net status; the map holds "code", "level" and "description". */
	public void a(ClientContext connection, Map info) {
	}
}
