package com.e.d.a;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * Client connection interface. Represents streaming connection to media server.
 *
 */
public interface Connection {

	/**
	 * "connect" command parameters
	 * @return "connect" command parameters
	 */
	public abstract Map getParameters();

	/**
	 * Connection URL string.
	 * @return Connection URL string
	 */
	public abstract String getUrl();

	/**
	 * Initializes connection object
	 * @param dl Application events listener
	 * @throws IOException
	 */
	public abstract void connect(DataListener dl) throws IOException;

	/** Connection id. */
	public abstract int getId();

	/**
	 * @return the stats
	 */
	public abstract ConnectionStats getStats();

	/** Closes connection */
	public abstract void close();

	/**
	 * These are the raw byte streams of the connection. Writes may stay buffered until flush() is
	 * called.
	 */
	public abstract InputStream getInputStream();

	public abstract OutputStream getOutputStream();

	/** Flushes buffered data */
	public abstract void flush();

	/** Time source of the connection. */
	public abstract Clock getClock();

	/** Current time in milliseconds. */
	public interface Clock {
		long currentTime();
	}

}
