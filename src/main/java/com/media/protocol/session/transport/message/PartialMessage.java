/*
 * Reassembles a message from chunk sources added in order. Each add writes the part's bytes at the
 * current fill position of a buffer sized from header.length, and the stream and writeTo views
 * only ever expose the filled prefix.
 */
package com.media.protocol.session.transport.message;

import com.media.io.RecordWriter;
import com.media.protocol.session.chunk.ChunkSource;
import com.media.protocol.session.chunk.MessageHeader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Collects the chunks of a message split over several chunks; the body is their bytes in order,
 * copied into one array of the header's length as they come (partsHint is not needed for that).
 */
public final class PartialMessage extends ChunkSource {
	private final byte[] body;
	private int size = 0;

	public PartialMessage(MessageHeader header, int partsHint) {
		super(header);
		body = new byte[header.length];
	}

	public void add(ChunkSource part) {
		int count = part.available();
		try {
			// A new RecordWriter starting at size puts this part right after the earlier ones. If
			// the part writes more than the room left, the Sink throws IndexOutOfBoundsException,
			// which the catch here does not stop.
			part.writeTo(new RecordWriter(body, size), 0, count);
		} catch (IOException e) {
			// writing into an array does not fail
		}
		// size grows by what available() reported, not by what writeTo returned.
		size += count;
	}

	/** The number of bytes collected so far. */
	@Override
	public int available() {
		return size;
	}

	@Override
	public InputStream openStream() {
		return new ByteArrayInputStream(body, 0, size);
	}

	@Override
	public int writeTo(OutputStream stream, int offset, int length) throws IOException {
		int count = Math.min(size - offset, length);
		stream.write(body, offset, count);
		return count;
	}
}
