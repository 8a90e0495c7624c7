package com.e.d.d;

import com.media.rtmp.net.client.NamedConnectionBase;

/**
 * Remote shared object. Its changes reach the {@link m} listeners; the server's "send" calls go to
 * the client object set with {@link #a(Object)}.
 */
public class t extends NamedConnectionBase {

	private o connection;

	public t(String name) {
		super(name, false);
	}

	public void a(m listener) {
		addListener(listener);
	}

	public void a(Object client) {
		setOwner(client);
	}

	/** Opens the shared object on a connected connection. */
	public void a(o connection, String persistType) {
		this.connection = connection;
		connection.rtmp.createSharedObject(connection, this, persistType, connection.callback);
	}

	/** Closes the shared object; nothing happens if it was never opened. */
	public void d() {
		if (connection != null) {
			connection.rtmp.closeSharedObject(this);
			connection = null;
		}
	}
}
