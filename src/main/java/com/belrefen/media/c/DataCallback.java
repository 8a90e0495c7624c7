/*
 * Receives a chunk whose first len bytes begin at stream offset start.
 */
package com.belrefen.media.c;

public interface DataCallback {
	public void onData(byte[] data, int len, long start);
}
