/*
 * A chunk source whose body is a private copy made at construction. openStream returns a new
 * stream over the copy each time, and writeTo copies out a requested range.
 */
package com.media.protocol.net.transport.input;

import com.media.protocol.session.chunk.ChunkSource;
import com.media.protocol.session.chunk.MessageHeader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A chunk body held as a copy of the given bytes, since the reader reuses its buffer.
 */
public class ContentChunk extends ChunkSource {
	private final byte[] body;

	public ContentChunk(MessageHeader header, byte[] buffer, int offset, int length) {
		super(header);
		body = new byte[length];
		System.arraycopy(buffer, offset, body, 0, length);
	}

	@Override
	public InputStream openStream() {
		return new ByteArrayInputStream(body);
	}

	@Override
	public int available() {
		return body.length;
	}

	@Override
	public int writeTo(OutputStream stream, int offset, int length) throws IOException {
		// The count is capped at the bytes after offset: a 10-byte body with offset 6 and length 8
		// writes 4 and returns 4.
		int count = Math.min(body.length - offset, length);
		stream.write(body, offset, count);
		return count;
	}
}
