package com.e.d.a;

/**
 * Client connection statistics
 *
 */
public interface ConnectionStats {

	public abstract void addListener(StatsListener listener);

	public abstract long getCommunicationBytesRead();

	public abstract long getPacketsRead();

	public abstract long getPacketsWritten();

	public abstract long getProtocolBytesRead();

	public abstract long getProtocolBytesWritten();

	public abstract long getTime();

	/**
	 * Time is the only writable value here; the counters expose getters only.
	 */
	public abstract void setTime(long time);

	/**
	 * After this many more bytes are read, the listeners' onBytesRead is called; 0 or less never.
	 */
	public abstract void setAcknowledgementSize(int size);

}
