/*
 * Reassembles chunked messages from the transport input. receive appends bytes to a working
 * buffer, parses a chunk header and waits until the chunk body is buffered. It then passes the
 * chunk to the chunk manager and decodes any completed event for the handler. A parsed header is
 * kept between calls, so its body may arrive later.
 */
package com.e.d.a.transport;

import com.media.io.RecordWriter;
import com.media.protocol.session.chunk.ChunkSource;
import com.media.protocol.session.chunk.MessageHeader;
import com.media.protocol.net.transport.input.ContentChunk;

import java.io.InputStream;

/**
 * Aggregation class which consumes bytes in a protocol-specific format and produces a stream of events.
 */
final class StreamReader implements InputHandler {
	final ClientConnection connection;
	/**
	 * Bytes from offset to offset + count have been received but not yet parsed. spare is the
	 * array they move to when the buffer is compacted.
	 */
	private byte[] current = null;
	private byte[] spare = null;
	private int offset = 0;
	private int count = 0;
	private MessageHeader header = null;
	private BufferFiller filler = null;
	private final byte[] initialBuffer;

	/**
	 * Creates the transport reader.
	 */
	public StreamReader(ClientConnection connection, byte[] readBuffer) {
		this.connection = connection;
		initialBuffer = readBuffer;
		current = initialBuffer;
		spare = initialBuffer;
	}

	@Override
	public void receive(final InputStream input, int available) {
		Object value;
		while (available > 0) {
			try {
				// When new data would not fit after the pending bytes, those bytes move to the
				// start of spare. spare is then reset to the initial buffer, so an enlarged buffer
				// is used only until the next compaction.
				if (offset + count + available >= current.length) {
					System.arraycopy(current, offset, spare, 0, count);
					offset = 0;
					current = spare;
					spare = initialBuffer;
				}
				// Read as much data as possible, and then process all of them in order
				int result = input.read(current, offset + count, Math.min(current.length - (offset + count), available));
				count = count + result;
				available = available - result;
			} catch (Exception e) {
				// A read failure stops further reading, but the bytes already buffered are still
				// parsed.
				connection.handler.onError("Failed to read bytes from the transport input stream", e);
				available = 0;
			}
			// Try to make a message from the buffer
			while (count > 0) {
				if (header == null) {
					header = RecordCodec.readHeader(current, offset, count, connection.chunkManager);
					// Null means the header bytes are incomplete; wait for more input.
					if (header == null) break;
					int chunkHeaderSize = RecordCodec.headerSize(header);
					offset = offset + chunkHeaderSize;
					count = count - chunkHeaderSize;
				}
				// Check whether we need to read the content of the header
				int chunkBytes = connection.chunkManager.estimateSendSize(header);
				if (count >= chunkBytes) {
					ContentChunk chunkData = new ContentChunk(header, current, offset, chunkBytes);
					offset = offset + chunkBytes;
					count = count - chunkBytes;
					header = null;
					// Call the 'message' handler
					if (connection.handler != null)
						connection.handler.onStatus(chunkData.header);
					ChunkSource event = connection.chunkManager.addChunk(chunkData);
					if (event != null)
						try { 
							// Decode the event value
							value = RecordCodec.readValue(event, connection.handler, connection.serializer, connection.statusHandler, filler);
							if (value == null)
								throw new Exception("Unknown event");
						} catch (Exception e) {
							// When decoding fails or gives null, the raw event goes to onChunk as
							// its type id byte followed by its payload. A failure while copying is
							// ignored.
							MessageHeader evtHeader = event.header;
							byte[] evtBuff = new byte[event.available() + 1];
							evtBuff[0] = (byte)evtHeader.typeId;
							try {
								event.writeTo(new RecordWriter(evtBuff, 1), 0, evtBuff.length - 1);
							} catch (Exception e1) {;}
							connection.handler.onChunk(evtHeader.timestamp, evtHeader.typeId, evtHeader.streamId, evtBuff, e);
						}
				}
				else
					if (header.length > connection.bufferLimit) {
						connection.handler.onFailure(3, "Packet size exceeds 'maxPacketSize'. Please review.", null);
						break;
					} else {
						// Grows spare so that the whole message fits. For example, a 100000-byte
						// message with a 65536-byte buffer gives extSize 150000 and a spare of
						// 215536 bytes.
						int extSize = (header.length * 3) / 2;
						if (extSize > current.length && extSize > spare.length) {
							spare = new byte[extSize + current.length];
							connection.handler.onLog("'rcvBufSize' is temporarily increased (from,to)", current.length, spare.length);
						}
						break;
					}
			}
		}
	}

}
