/*
 * Builds the four body bytes high byte first and lets ContentChunk copy them, so 1000 becomes 00
 * 00 03 E8.
 */
package com.media.protocol.session.transport.message;

import com.media.protocol.net.transport.input.ContentChunk;
import com.media.protocol.session.chunk.MessageHeader;

/**
 * A message whose body is one 4-byte big-endian int, e.g. an Acknowledgement or a Window
 * Acknowledgement Size.
 */
public final class IntMessage extends ContentChunk {

	public IntMessage(MessageHeader header, int value) {
		super(header, new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value }, 0, 4);
	}
}
