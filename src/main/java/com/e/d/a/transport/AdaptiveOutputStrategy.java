package com.e.d.a.transport;

import com.media.io.RecordWriter;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Output strategy which writes regular events directly and schedules priority events within the remaining buffer budget.
 */
final class AdaptiveOutputStrategy extends NullChunkSink {
	/**
	 * Buffers regular events first, then lets the scheduler fill what remains of the budget with
	 * priority events.
	 */
	final ClientConnection connection;
	private int budget = 0;
	private int bufferSize = 128 * 1024;
	private int rate = 50;
	private final OutputScheduler scheduler;
	private final byte[] buffer;

	/**
	 * Creates an adaptive strategy.
	 * 
	 * @param connection Reference to the transport
	 * @param initialBufferSize The buffer size to start with
	 */
	public AdaptiveOutputStrategy(ClientConnection connection, byte[] buffer, final int initialBufferSize, final int updatesPerSec) {
		this.connection = connection;
		this.buffer = buffer;
		scheduler = new OutputScheduler(connection);
		rate = updatesPerSec;
		this.setBufferSize(initialBufferSize);
	}

	@Override
	public int getPendingCount() {
		return scheduler.getPendingBytes();
	}

	@Override
	public void setBufferSize(final int newBufferSize) {
		bufferSize = newBufferSize;
		// Example: 131072 * 50 / 1000 = 6553 bytes per call.
		budget = bufferSize * rate / 1000; 
	}

	/**
	 * Write provided content as muxed stream of packets
	 * 
	 * @param output Target output stream
	 * @param events Chunks with content
	 * @throws IOException In case of output error
	 */
	@Override
	public void writeTo(final OutputStream output, final Iterable events, final Iterable priorityEvents, final int chunkSize) throws IOException, InterruptedException {
		RecordWriter writer = new RecordWriter(buffer);
		writer = connection.writeChunks(writer, events, chunkSize);
		// Bytes already buffered reduce the budget. Example: 6553 - 2000 leaves 4553; if that is
		// no more than one chunk, priority events stay queued for a later call.
		scheduler.write(writer, priorityEvents, budget - writer.size(), chunkSize);
		connection.flushBuffer(output, writer);
	}

}
