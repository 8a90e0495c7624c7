/*
 * Lazily encodes a SharedObjectMessage with the chosen AmfEncoding and serves the payload to the
 * chunk layer in slices. available() must run first, because it builds the payload and sets
 * header.length.
 */
package com.e.d.a.transport;

import com.media.io.ByteArray;
import com.e.d.AmfEncoding;
import com.media.protocol.session.chunk.ChunkSource;
import com.media.protocol.session.chunk.MessageHeader;
import com.media.protocol.rtmp.message.SharedObjectMessage;

import java.io.IOException;
import java.io.OutputStream;

final class SharedObjectPacket extends ChunkSource {
	final ClientConnection connection;
	private ByteArray payload = null;
	private final SharedObjectMessage sharedObject;
	private final AmfEncoding codec;

	public SharedObjectPacket(final ClientConnection Connection, final MessageHeader header, final SharedObjectMessage source, final AmfEncoding desiredCodec) {
		super(header);
		this.connection = Connection;
		this.sharedObject = source;
		this.codec = desiredCodec;
	}

	private ByteArray createPayload() {
		ByteArray buffer = connection.outBuffer;
		ByteArray result = null;
		while (result == null)
			try {
				// Encoding starts in the connection's shared outBuffer. An
				// IndexOutOfBoundsException retries in a local buffer four times as large, for
				// example 2048, then 8192, then 32768 bytes.
				result = RecordCodec.appendGroupWithKind(buffer, sharedObject, this.codec, connection.serializer, connection.statusHandler);
			} catch (IndexOutOfBoundsException e) {
				buffer = new ByteArray(buffer.length * 4);
			} catch (Exception e) {
				// Other failures are reported and yield an empty payload, which ends the loop.
				connection.handler.onFailure(0, "SharedObject (" + sharedObject.name + ") message encoding failure", e);
				result = new ByteArray(0);
				break;
			}
		return result;
	}

	@Override
	public int available() {
		if (payload == null) {
			payload = createPayload();
			header.length = payload.length;
		}
		return payload.length;
	}

	@Override
	public int writeTo(OutputStream output, int offset, int limit) throws IOException {
		// Copies at most limit bytes from the rest of the payload, counting from payload.offset.
		int bytesToWrite = Math.min(payload.length - offset, limit);
		output.write(payload.data, payload.offset + offset, bytesToWrite);
		return bytesToWrite;
	}
}
