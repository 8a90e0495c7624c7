/*
 * Declares the events that a connection, shared object or stream reports to client code: status
 * maps and error text, flow-control numbers (bytes acknowledged, window size, peer bandwidth) and
 * data messages delivered as maps.
 */
package com.media.rtmp.net.client;

import java.util.Map;

/**
 * Receives what happens on a connection, a shared object or a stream.
 */
public interface ConnectionCallback {

	/** A status map ("code", "level", "description"). */
	void onStatus(Map info);

	void onError(String message);

	void onAcknowledgement(long bytesRead, int chunkSize);

	void onWindowAck(int size);

	void onPeerBandwidth(int bandwidth);

	void onMetaData(Map info);

	void onPlayStatus(Map info);

	void onCuePoint(Map info);

	void onEvent(String name, Map info);
}
