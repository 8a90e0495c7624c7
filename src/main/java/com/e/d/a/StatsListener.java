package com.e.d.a;

/**
 * Connection statistics events listener interface
 *
 */
public interface StatsListener {

	/** Called when new data was received from data source */
	public void onBytesRead(long nBytes);

	/** Called when new data was sent to destination */
	public void onBytesWritten(long nBytes);
}
