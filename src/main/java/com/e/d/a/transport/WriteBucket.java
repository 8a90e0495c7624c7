package com.e.d.a.transport;

import com.media.protocol.session.chunk.ChunkSource;

import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedList;

/**
 * The class manages the queue of outgoing packets for a given channel.
 */
class WriteBucket {
	/**
	 * Channel id this bucket queues for; OutputScheduler matches buckets on it.
	 */
	public final int key;
	final OutputScheduler scheduler;
	private int offset = 0;
	private LinkedList queue = null;
	private volatile boolean busy = false;
	// Control data
	private int lastPriority = 0;
	private volatile int queuedBytes = 0;
	private volatile int queuedSize = 0;

	/**
	 * Creates an instances of bucket for a given key.
	 */
	public WriteBucket(OutputScheduler transport, final int channelId) {
		scheduler = transport;
		key = channelId;
		offset = 0;
		queue = new LinkedList();
	}

	/**
	 * Writes the specified number of chunks to the output stream.
	 * 
	 * @param output The target output stream
	 * @param chunkCount The maximum desired number of chunks to write
	 * @param chunkSize The maximum chunk size
	 * @return The number of bytes written
	 * 
	 * @throws IOException On output stream write error
	 * @throws InterruptedException On thread synchronization error
	 */
	public int write(OutputStream output, int chunkCount, int chunkSize) throws IOException, InterruptedException {
		while (busy)
			Thread.sleep(1);
		int processedBytes = 0;
		while (hasQueued()) {
			ChunkSource chunk = (ChunkSource)queue.getFirst();
			scheduler.connection.chunkManager.recordHeader(chunk.header);
			// Offset 0 means the head chunk is starting fresh, so its timestamp is taken off
			// queuedBytes once, balancing the add in enqueue.
			if (offset == 0)
				queuedBytes -= chunk.header.timestamp;
			// A positive result is the new offset into a partly written chunk; the loop then stops
			// so the rest of the budget goes to other buckets. Otherwise the head chunk is done
			// and is dequeued.
			int result = RecordCodec.writeChunks(output, chunk, offset, chunkCount, chunkSize);
			if (result > 0) {
				processedBytes = processedBytes + (result - offset);
				queuedSize -= result - offset;
				offset = result;
				break;
			} else {
				processedBytes = processedBytes + (chunk.header.length - offset);
				// Only whole chunks are deducted. Example: length 10000, offset 0, chunk size 4096
				// takes 2 off chunkCount.
				chunkCount = chunkCount - ((chunk.header.length - offset) / chunkSize);
				queuedSize -= chunk.header.length - offset;
				offset = 0;
				queue.removeFirst();
			}
		}
		return processedBytes;
	}

	/**
	 * Adds a given chunk to the bucket queue.
	 * 
	 * @param chunk The instance of event to enqueue
	 */
	public synchronized void enqueue(ChunkSource chunk) {
		// Update control data
		lastPriority = chunk.header.streamId;
		// Running totals; write subtracts the same timestamp when it starts sending this chunk.
		queuedBytes += chunk.header.timestamp;
		queuedSize += chunk.available();
		// Just put it in a simple queue
		queue.add(chunk);
	}

	/**
	 * Indicates whether this bucket has queued chunks and thus ready be written to the output stream.
	 * 
	 * @return <code>true</code> if this bucket is ready to be written
	 */
	public boolean hasQueued() {
		return queue.size() > 0;
	}
}
