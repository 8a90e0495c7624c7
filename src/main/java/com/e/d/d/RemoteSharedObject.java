/*
 * A named shared object tied to one NetConnection at a time. connect stores the connection and
 * asks its RTMP session to create the object with the connection's callback; close asks the same
 * session to drop it and forgets the connection.
 */
package com.e.d.d;

import com.media.rtmp.net.client.NamedConnectionBase;

/**
 * Remote shared object. Its changes reach the {@link RemoteSharedObjectListener} listeners; the server's "send" calls go to
 * the client object set with {@link #setClient(Object)}.
 */
public class RemoteSharedObject extends NamedConnectionBase {

	private NetConnection connection;

	public RemoteSharedObject(String name) {
		super(name, false);
	}

	public void addSharedObjectListener(RemoteSharedObjectListener listener) {
		addListener(listener);
	}

	public void setClient(Object client) {
		setOwner(client);
	}

	/** Opens the shared object on a connected connection. */
	public void connect(NetConnection connection, String persistType) {
		this.connection = connection;
		connection.rtmp.createSharedObject(connection, this, persistType, connection.callback);
	}

	/** Closes the shared object; nothing happens if it was never opened. */
	public void close() {
		if (connection != null) {
			connection.rtmp.closeSharedObject(this);
			// Clearing the reference makes a second close do nothing.
			connection = null;
		}
	}
}
