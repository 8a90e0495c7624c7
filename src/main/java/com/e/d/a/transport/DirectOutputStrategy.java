package com.e.d.a.transport;

import com.media.io.RecordWriter;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Direct strategy writes packets in the order as they have been queued.
 */
final class DirectOutputStrategy extends NullChunkSink {
	final ClientConnection connection;
	private final byte[] buffer;
	
	/**
	 * Creates direct strategy.
	 * 
	 * @param connection Reference to the transport object
	 */
	public DirectOutputStrategy(ClientConnection connection, byte[] buffer) {
		this.connection = connection;
		this.buffer = buffer;
	}

	@Override
	public void writeTo(final OutputStream output, final Iterable events, final Iterable priorityEvents, final int chunkSize) throws IOException {
		// Regular events, then priority events, go into one shared buffer, which is flushed once
		// with no budget applied.
		RecordWriter writer = new RecordWriter(buffer);
		writer = connection.writeChunks(writer, events, chunkSize);
		writer = connection.writeChunks(writer, priorityEvents, chunkSize);
		connection.flushBuffer(output, writer);
	}
}
