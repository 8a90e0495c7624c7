/*
 * Gives every ConnectionCallback method an empty body, so a subclass overrides only the events it
 * needs and every other event is dropped silently. Used as is, an instance discards all status,
 * error, flow-control and data notices.
 */
package com.media.rtmp.net.client;

import java.util.Map;

/**
 * A ConnectionCallback that ignores everything; subclasses override what they need.
 */
public class ChannelWriter implements ConnectionCallback {

	@Override
	public void onStatus(Map info) {
	}

	@Override
	public void onError(String message) {
	}

	@Override
	public void onAcknowledgement(long bytesRead, int chunkSize) {
	}

	@Override
	public void onWindowAck(int size) {
	}

	@Override
	public void onPeerBandwidth(int bandwidth) {
	}

	@Override
	public void onMetaData(Map info) {
	}

	@Override
	public void onPlayStatus(Map info) {
	}

	@Override
	public void onCuePoint(Map info) {
	}

	@Override
	public void onEvent(String name, Map info) {
	}
}
