/*
 * The base of media message bodies: subclasses choose the storage and supply stream, size and
 * range-copy access to it. The relative timestamp is final, while absoluteTime stays writable
 * after construction.
 */
package com.media.protocol.stream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The body of an audio, video or aggregate message with its timestamp. absoluteTime is set when
 * the message came with a full header.
 */
public abstract class StreamEvent {
	public final int timestamp;
	public int absoluteTime;

	public StreamEvent(int timestamp) {
		this.timestamp = timestamp;
	}

	/** A stream over the body; its available() is the number of body bytes left. */
	public abstract InputStream openStream();

	public abstract int available();

	/** Writes up to length body bytes from offset and returns the count written. */
	public abstract int writeTo(OutputStream stream, int offset, int length) throws IOException;
}
