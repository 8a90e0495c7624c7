package com.e.d.a;

import java.io.InputStream;

/**
 * onData receives a stream plus the length of the portion belonging to that call.
 */
public interface DataListener {

	/**
	 * Invoked when data was read from input stream.
	 * @param in input stream
	 * @param length length of data portion in the stream
	 */
	void onData(InputStream in, int length);

	/**
	 * Invoked when message was received from server
	 * @param message message received
	 */
	void onMessage(String message);

}
