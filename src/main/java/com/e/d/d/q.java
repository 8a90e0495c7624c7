package com.e.d.d;

import com.media.rtmp.client.ByteCounter;

/**
 * NetStream: a media stream of a connection, held through its stream handle.
 */
public class q {

	private final ByteCounter stream;

	public q(ByteCounter stream) {
		this.stream = stream;
	}

	/** Closes the stream. */
	public void c() {
		stream.close();
	}
}
