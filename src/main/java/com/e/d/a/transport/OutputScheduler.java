/*
 * Groups outgoing events into one WriteBucket per channel id and drains them in rounds, so each
 * channel with queued data gets a share of the byte budget. write enqueues new events and adds
 * their sizes to pendingBytes, then loops, giving every ready bucket an equal chunk allowance per
 * round.
 */
package com.e.d.a.transport;

import com.media.protocol.session.chunk.ChunkSource;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The scheduler which provides the simple round-robin algorithm for equal output events distribution.
 */
class OutputScheduler {
	final ClientConnection connection;
	/**
	 * Grows by one entry for each new channel; buckets are never removed.
	 */
	private WriteBucket[] buckets;
	/**
	 * Volatile so that getPendingBytes can read it from another thread.
	 */
	private volatile int pendingBytes;

	public OutputScheduler(final ClientConnection transport) {
		buckets = new WriteBucket[0];
		pendingBytes = 0;
		connection = transport;
	}

	private WriteBucket findBucket(final int channelId) {
		for (int i = 0; i < buckets.length; i++)
			if (channelId == buckets[i].key)
				return buckets[i];
		WriteBucket[] newBuckets = new WriteBucket[buckets.length + 1];
		System.arraycopy(buckets, 0, newBuckets, 0, buckets.length);
		newBuckets[buckets.length] = new WriteBucket(this, channelId);
		buckets = newBuckets;
		return buckets[buckets.length - 1];
	}

	private int countReadyBuckets() {
		int readyCount = 0;
		for (int i = 0; i < buckets.length; i++)
			if (buckets[i].hasQueued())
				readyCount++;
		return readyCount;
	}

	public int getPendingBytes() {
		return pendingBytes;
	}

	public void write(OutputStream output, Iterable events, int maxBufSize, int chunkSize) throws IOException, InterruptedException {
		if (events != null) {
			int newBytes = 0;
			for (ChunkSource evt: (Iterable<ChunkSource>)events) {
				WriteBucket bucket = findBucket(evt.header.channelId);
				bucket.enqueue(evt);
				newBytes += evt.available();
			}
			pendingBytes += newBytes;
		}
		// Each round allows every ready bucket maxBufSize / chunkSize / readyBuckets + 1 chunks.
		// For example, 6400 bytes, 128-byte chunks and 2 ready buckets give 26 chunks each. Bytes
		// written shrink both pendingBytes and the remaining budget.
		while (pendingBytes > 0 && maxBufSize > chunkSize) {
			// Do preliminary check for a 'bucket' limit
			int maxChunkSet = maxBufSize / chunkSize / countReadyBuckets() + 1;
			int processedBytes = 0;
			for (WriteBucket bucket: buckets)
				processedBytes += bucket.write(output, maxChunkSet, chunkSize);
			pendingBytes -= processedBytes;
			maxBufSize -= processedBytes;
		}
	}
}
