/*
 * Lazily encodes an InvokeMessage into a byte payload and serves it to the chunk layer in slices.
 * available() encodes on its first call and stores the length in the header, so it must run before
 * writeTo, which reads the cached payload.
 */
package com.e.d.a.transport;

import com.media.io.ByteArray;
import com.e.d.AmfEncoding;
import com.media.protocol.session.chunk.ChunkSource;
import com.media.protocol.session.chunk.MessageHeader;
import com.media.protocol.rtmp.message.InvokeMessage;

import java.io.IOException;
import java.io.OutputStream;

final class MethodInvocationMessage extends ChunkSource {
	final ClientConnection connection;
	private ByteArray payload = null;
	private final int messageType;
	private final InvokeMessage method;
	private final AmfEncoding codec;

	public MethodInvocationMessage(final ClientConnection connection, final MessageHeader header, final InvokeMessage method, final AmfEncoding desiredCodec) {
		super(header);
		this.connection = connection;
		this.messageType = header.typeId;
		this.method = method;
		this.codec = desiredCodec;
	}

	private ByteArray createPayload() {
		ByteArray buffer = connection.outBuffer;
		ByteArray result = null;
		// Encoding starts in the connection's shared outBuffer. When that overflows,
		// IndexOutOfBoundsException triggers a retry in a local buffer four times larger, for
		// example 4096 and then 16384 bytes. The larger buffer is not stored back on the
		// connection.
		while (result == null)
			try {
				switch (this.messageType) {
				case 0x12:
					result = RecordCodec.appendRecord(buffer, method, connection.serializer, connection.statusHandler);
					break;
				case 0x0f:
					result = RecordCodec.appendSimpleRecord(buffer, method, connection.serializer, connection.statusHandler);
					break;
				default:
					result = RecordCodec.appendRecordWithKind(buffer, method, this.codec, connection.serializer, connection.statusHandler);
				}
			} catch (IndexOutOfBoundsException e) {
				buffer = new ByteArray(buffer.length * 4);
			} catch (Exception e) {
				// Any other failure is reported and replaced by an empty payload, so the message
				// goes out with length 0.
				connection.handler.onFailure(0, "Method invocation (" + method.commandName + ") encoding failure", e);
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
		// For example, a 300-byte payload at offset 256 with limit 128 yields 44 bytes.
		int bytesToWrite = Math.min(payload.length - offset, limit);
		output.write(payload.data, payload.offset + offset, bytesToWrite);
		return bytesToWrite;
	}
}
