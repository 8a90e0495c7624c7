/*
 * Per-stream record holding fixed byte counts, a ByteCounter, a callback, and a mutable connected
 * flag, listener and property map.
 */
package com.media.rtmp.net.client;

import com.media.rtmp.client.ByteCounter;
import com.media.rtmp.client.NetStreamListener;

import java.util.HashMap;
import java.util.Map;

public final class NetStreamInfo {
	public final int bytesIn;
	public final int bytesOut;
	public final ByteCounter bandwidth;
	public final ConnectionCallback observer;
	public boolean connected = false;
	public NetStreamListener listener = null;
	public Map properties = new HashMap();

	public NetStreamInfo(int bytesIn, int bytesOut, ByteCounter bandwidth, ConnectionCallback observer,
							NetStreamListener listener) {
		this.bytesIn = bytesIn;
		this.bytesOut = bytesOut;
		this.bandwidth = bandwidth;
		this.observer = observer;
		this.listener = listener;
	}

	// never reports less than 100
	public int getBandwidth() {
		// The rate is truncated by the int cast: a rate of 42.9 becomes 42 and is reported as 100,
		// while 250.6 gives 250.
		int bs = (int) this.bandwidth.getRate();
		return bs < 100 ? 100 : bs;
	}

	@Override
	public boolean equals(Object obj) {
		// Equality is by identity; hashCode stays consistent because the same instance always has
		// the same counter.
		return this == obj;
	}

	@Override
	public int hashCode() {
		return this.bandwidth.hashCode();
	}

	@Override
	public String toString() {
		return "NetStreamInfo [" + this.bytesIn + "," + this.bytesOut + "," + this.connected + "]";
	}
}
