package com.media.protocol.session.transport.message;

import com.media.protocol.session.chunk.ChunkSource;
import com.media.protocol.session.chunk.MessageHeader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects the chunks of a message split over several chunks; the body is their bytes in order.
 */
public final class PartialMessage extends ChunkSource {
	private final List<ChunkSource> parts;
	private int size = 0;

	public PartialMessage(MessageHeader header, int partsHint) {
		super(header);
		parts = new ArrayList<ChunkSource>(partsHint);
	}

	public void add(ChunkSource part) {
		parts.add(part);
		size += part.available();
	}

	/** The number of bytes collected so far. */
	@Override
	public int available() {
		return size;
	}

	@Override
	public InputStream openStream() {
		return new ByteArrayInputStream(body());
	}

	@Override
	public int writeTo(OutputStream stream, int offset, int length) throws IOException {
		int count = Math.min(size - offset, length);
		stream.write(body(), offset, count);
		return count;
	}

	private byte[] body() {
		ByteArrayOutputStream out = new ByteArrayOutputStream(size);
		try {
			for (ChunkSource part : parts) {
				part.writeTo(out, 0, part.available());
			}
		} catch (IOException e) {
			// a ByteArrayOutputStream does not fail
		}
		return out.toByteArray();
	}
}
