package com.e.d.a;

/**
 * Stub implementation of {@linkplain StatsListener}
 *
 */
public class EmptyStatsListener implements StatsListener {

	/**
	 * Both callbacks ignore the byte count, so subclasses override only what they need.
	 */
	@Override
	public void onBytesRead(long nBytes) {
	}

	@Override
	public void onBytesWritten(long nBytes) {
	}

}
