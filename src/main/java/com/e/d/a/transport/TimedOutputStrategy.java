/*
 * Writes regular events straight to the output, then schedules priority events through an
 * OutputScheduler into a RecordWriter over the shared buffer and flushes it. The priority budget
 * is reduced by the clock time spent on the direct write.
 */
package com.e.d.a.transport;

import com.media.io.RecordWriter;

import java.io.IOException;
import java.io.OutputStream;

final class TimedOutputStrategy extends NullChunkSink {
	final ClientConnection connection;
	private int budget = 0;
	private int bufferSize = 128 * 1024;
	private int rate = 50;
	private final OutputScheduler scheduler;
	private final byte[] buffer;
	
	public TimedOutputStrategy(ClientConnection connection, byte[] buffer, final int initialBufferSize, final int updatesPerSec) {
		this.connection = connection;
		this.buffer = buffer;
		this.scheduler = new OutputScheduler(connection);
		this.rate = updatesPerSec;
		// Runs after rate is set, because the budget depends on it.
		this.setBufferSize(initialBufferSize);
	}

	@Override
	public int getPendingCount() {
		return scheduler.getPendingBytes();
	}

	@Override
	public void setBufferSize(final int newBufferSize) {
		this.bufferSize = newBufferSize;
		// For example, bufferSize 131072 and rate 50 give a budget of 6553.
		this.budget = this.bufferSize * this.rate / 1000; 
	}

	/**
	 * Write provided content as muxed stream of packets
	 * 
	 * @param output Target output stream
	 * @param events Chunks with content
	 * @throws IOException In case of output error
	 */
	@Override
	public void writeTo(OutputStream output, Iterable events, Iterable priorityEvents, final int chunkSize) throws IOException, InterruptedException {
		long baseTime = connection.transport.getClock().currentTime();
		connection.writeChunks(output, events, chunkSize, buffer);
		RecordWriter writer = new RecordWriter(buffer);
		scheduler.write(writer, priorityEvents, budget - (int)(connection.transport.getClock().currentTime() - baseTime), chunkSize);
		connection.flushBuffer(output, writer);
	}

}
