/*
 * Encodes a UserControlMessage once, at construction. A static helper produces the bytes so they
 * exist before the super call, and ContentChunk then copies them.
 */
package com.media.protocol.session.transport.message;

import com.e.d.a.transport.RecordCodec;
import com.media.protocol.net.transport.input.ContentChunk;
import com.media.protocol.rtmp.message.UserControlMessage;
import com.media.protocol.session.chunk.MessageHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * A User Control message; the body is the event encoded by RecordCodec.writeMarker.
 */
public final class UserControlWriter extends ContentChunk {

	public UserControlWriter(MessageHeader header, UserControlMessage message) {
		this(header, encode(message));
	}

	private UserControlWriter(MessageHeader header, byte[] body) {
		super(header, body, 0, body.length);
	}

	private static byte[] encode(UserControlMessage message) {
		// 16 is only the starting capacity; the stream grows for longer events.
		ByteArrayOutputStream out = new ByteArrayOutputStream(16);
		try {
			RecordCodec.writeMarker(out, message);
		} catch (IOException e) {
			// a ByteArrayOutputStream does not fail
		}
		return out.toByteArray();
	}
}
