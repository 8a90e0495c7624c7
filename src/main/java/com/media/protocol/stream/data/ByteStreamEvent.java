/*
 * Serves the body straight from a ByteArray slice without copying, so every offset is shifted by
 * the slice's own start.
 */
package com.media.protocol.stream.data;

import com.media.io.ByteArray;
import com.media.protocol.stream.StreamEvent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A stream event whose body is a byte slice.
 */
public final class ByteStreamEvent extends StreamEvent {
	private final ByteArray body;

	public ByteStreamEvent(int timestamp, int absoluteTime, ByteArray body) {
		super(timestamp);
		this.absoluteTime = absoluteTime;
		this.body = body;
	}

	@Override
	public InputStream openStream() {
		return new ByteArrayInputStream(body.data, body.offset, body.length);
	}

	@Override
	public int available() {
		return body.length;
	}

	@Override
	public int writeTo(OutputStream stream, int offset, int length) throws IOException {
		int count = Math.min(body.length - offset, length);
		// offset is relative to the body, so offset 2 in a slice starting at 10 reads from
		// data[12]; count is capped at the bytes left after offset.
		stream.write(body.data, body.offset + offset, count);
		return count;
	}
}
