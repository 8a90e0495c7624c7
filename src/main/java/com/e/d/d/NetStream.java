/*
 * A thin handle that forwards close to the ByteCounter that NetConnection.play returns; it exposes
 * nothing else of the stream.
 */
package com.e.d.d;

import com.media.rtmp.client.ByteCounter;

/**
 * NetStream: a media stream of a connection, held through its stream handle.
 */
public class NetStream {

	private final ByteCounter stream;

	public NetStream(ByteCounter stream) {
		this.stream = stream;
	}

	/** Closes the stream. */
	public void close() {
		stream.close();
	}
}
