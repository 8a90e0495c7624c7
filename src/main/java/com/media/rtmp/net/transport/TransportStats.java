/*
 * Collects the counts that RtmpTransport's counting streams report and raises acknowledgement
 * notices. Every read feeds bytesRead, which notifies StatsListeners each time the bytes read
 * since the last notice reach the configured size.
 */
package com.media.rtmp.net.transport;

import com.e.d.a.ConnectionStats;
import com.e.d.a.StatsListener;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Byte and packet (read or write call) counts of a transport. Each time the acknowledgement size
 * more bytes have been read, the listeners' onBytesRead gets the total read so far.
 */
final class TransportStats implements ConnectionStats {

	private final List listeners = new CopyOnWriteArrayList();
	private long bytesRead = 0L;
	private long bytesWritten = 0L;
	private long packetsRead = 0L;
	private long packetsWritten = 0L;
	private long time = System.currentTimeMillis();
	private int acknowledgementSize = 0;
	private long acknowledged = 0L;

	synchronized void bytesRead(int count) {
		bytesRead += count;
		packetsRead++;
		// Example: with a size of 2500, reads of 2400 and then 200 bytes give one notice carrying
		// 2600. acknowledged becomes 2600, so the next notice needs a total of at least 5100. A
		// size of 0 turns notices off.
		if (acknowledgementSize > 0 && bytesRead - acknowledged >= acknowledgementSize) {
			acknowledged = bytesRead;
			// Listeners run on the reading thread while this object's lock is held. The
			// copy-on-write list lets addListener add a listener without taking that lock.
			for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
				((StatsListener) iterator.next()).onBytesRead(bytesRead);
			}
		}
	}

	synchronized void bytesWritten(int count) {
		bytesWritten += count;
		packetsWritten++;
	}

	@Override
	public void addListener(StatsListener listener) {
		listeners.add(listener);
	}

	@Override
	public synchronized long getCommunicationBytesRead() {
		return bytesRead;
	}

	@Override
	public synchronized long getPacketsRead() {
		return packetsRead;
	}

	@Override
	public synchronized long getPacketsWritten() {
		return packetsWritten;
	}

	@Override
	public synchronized long getProtocolBytesRead() {
		return bytesRead;
	}

	@Override
	public synchronized long getProtocolBytesWritten() {
		return bytesWritten;
	}

	@Override
	public long getTime() {
		return time;
	}

	@Override
	public void setTime(long time) {
		this.time = time;
	}

	@Override
	public synchronized void setAcknowledgementSize(int size) {
		// acknowledged is not reset, so a new size is counted from the last notified total.
		acknowledgementSize = size;
	}
}
