package com.e.d.a.transport;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Pass-through strategy writes packets straight to the output stream in the order as they have been queued.
 */
final class PassThroughOutputStrategy extends NullChunkSink {
	final ClientConnection connection;
	private final byte[] buffer;
	
	/**
	 * Creates pass-through strategy.
	 * 
	 * @param connection Reference to the transport object
	 */
	public PassThroughOutputStrategy(ClientConnection connection, byte[] buffer) {
		this.connection = connection;
		this.buffer = buffer;
	}

	@Override
	public void writeTo(final OutputStream output, final Iterable events, final Iterable priorityEvents, final int chunkSize) throws IOException {
		// Each batch is written straight to the output, regular before priority, with the buffer
		// used as scratch and no budget applied.
		connection.writeChunks(output, events, chunkSize, buffer);
		connection.writeChunks(output, priorityEvents, chunkSize, buffer);
	}
}
