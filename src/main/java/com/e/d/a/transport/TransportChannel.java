/*
 * Connects a transport to the connection. onData drains incoming bytes through an InputHandler,
 * then sends queued events through an OutputStrategy. enqueue files each event under a lock into a
 * regular or a priority list, and onData takes both lists under the same lock. Until configure
 * runs, the reader and writer are null implementations.
 */
package com.e.d.a.transport;

import com.e.d.a.DataListener;
import com.e.d.a.EmptyDataListener;
import com.media.protocol.session.chunk.ChunkSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * A low-level implementation of the transport channel.
 */
final class TransportChannel extends EmptyDataListener implements DataListener {
	final ClientConnection connection;
	private InputHandler reader;
	private OutputStrategy writer;
	private final Object lock = new Object();
	private int nextBuffer = 0;
	/**
	 * Four reusable lists taken in turn; a list is cleared when the counter comes round to it
	 * again.
	 */
	private ChunkList[] buffers = null;
	/**
	 * Null when nothing is queued. enqueue creates the list lazily, and takeBatch swaps it back to
	 * null.
	 */
	private volatile List pendingBatch = null;
	private volatile List pendingPriorityBatch = null;
	private final byte[] readBuffer;
	private final byte[] writeBuffer;

	public TransportChannel(final ClientConnection transport, final byte[] readBuffer, final byte[] writeBuffer) {
		this.connection = transport;
		this.reader = ClientConnection.NULL_MONITOR;
		this.writer = ClientConnection.NULL_SINK;
		this.readBuffer = readBuffer;
		this.writeBuffer = writeBuffer;
		buffers = new ChunkList[4];
		for (int i = 0; i < buffers.length; i++)
			buffers[i] = new ChunkList();
	}

	/**
	 * Write errors are reported rather than thrown, so onData always reaches endWrite.
	 */
	private void writeBatches(final Iterable events, final Iterable priorityEvents) {
		try {
			writer.writeTo(connection.transport.getOutputStream(), events, priorityEvents, connection.chunkManager.getOutChunkSize());
		} catch (Exception e) {
			connection.handler.onError("Failed to write bytes to the transport output stream", e);
		}
	}

	private final void drainStream(final InputStream stream, int pending) {
		int available = pending;
		while (available > 0) {
			reader.receive(stream, available);
			try {
				// Keeps reading while the stream reports more bytes; an IOException ends the loop.
				available = stream.available();
			} catch (IOException e) {
				available = 0;
			}
		}
	}

	private Iterable takeBatch() {
		List batch = null;
		synchronized (lock) {
			if (pendingBatch != null) {
				batch = pendingBatch;
				pendingBatch = null;
			}
		}
		return batch;
	}

	private Iterable takePriorityBatch() {
		List batch = null;
		synchronized (lock) {
			if (pendingPriorityBatch != null) {
				batch = pendingPriorityBatch;
				pendingPriorityBatch = null;
			}
		}
		return batch;
	}

	public int getPendingCount() {
		return writer.getPendingCount();
	}

	public void enqueue(final ChunkSource event) {
		synchronized (lock) {
			// Type ids 0x09 and 0x16 go to the priority list; all other ids go to the regular
			// list.
			switch (event.header.typeId) {
			case 0x09:
			case 0x16:
				if (pendingPriorityBatch == null) {
					pendingPriorityBatch = buffers[nextBuffer++ % buffers.length];
					pendingPriorityBatch.clear();
				}
				pendingPriorityBatch.add(event);
				break;
			default:
				if (pendingBatch == null) {
					pendingBatch = buffers[nextBuffer++ % buffers.length];
					pendingBatch.clear();
				}
				pendingBatch.add(event);
			}
		}
	}
	
	@Override
	public void onData(final InputStream input, final int available) {
		// Zero bytes is treated as an idle tick: only the inactivity check runs before the write
		// step.
		if (available == 0) {
			if (connection.isTimedOut())
				connection.handler.onWarning("Inactivity timeout is expired");
		} else {
			connection.handler.beginRead();
			drainStream(input, available);
			connection.handler.endRead();
		}
		connection.handler.beginWrite();
		writeBatches(takeBatch(), takePriorityBatch());
		connection.handler.endWrite();
	}
	
	public void configure(final Object peerWarnsOnTransmitDelay, final Object outgoingBufferSize, final Object batchingInterval) {
		reader = new StreamReader(connection, readBuffer);
		// Missing values default to -1 (no buffer size) and 50. Non-Integer values make the cast
		// throw ClassCastException.
		int updBufferSize = outgoingBufferSize == null ? -1 : ((Integer)outgoingBufferSize);
		int msgUndrFlowTime = batchingInterval == null ? 50 : ((Integer)batchingInterval);
		// Delay warnings with a buffer size select Adaptive, and without one Direct. No warnings
		// with a buffer size select Timed, otherwise PassThrough. For example, (TRUE, 65536, null)
		// gives AdaptiveOutputStrategy with rate 50.
		if (Boolean.TRUE.equals(peerWarnsOnTransmitDelay))
			if (updBufferSize > 0)
				writer = new AdaptiveOutputStrategy(connection, writeBuffer, updBufferSize, msgUndrFlowTime);
			else
				writer = new DirectOutputStrategy(connection, writeBuffer);
		else
			if (updBufferSize > 0)
				writer = new TimedOutputStrategy(connection, writeBuffer, updBufferSize, msgUndrFlowTime);
			else
				writer = new PassThroughOutputStrategy(connection, writeBuffer);
	}

	@Override
	public void onMessage(String message) {
		connection.handler.onInfo(message == null ? "Disconnected from the transport layer" : message);
	}

	public void reset() {
		// Wait a bit to complete flush data from the queue
		long timeBound = System.currentTimeMillis();
		// Polls every 50 ms, for up to 500 ms, while a regular batch is still queued.
		while (pendingBatch != null && System.currentTimeMillis() - timeBound < 500) {
			try {Thread.sleep(50);} catch (Exception e) {}
		}
		// Detach the streams, replacing them with the dummy implementations
		reader = ClientConnection.NULL_MONITOR;
		writer = ClientConnection.NULL_SINK;
		pendingBatch = null;
	}
}
