package com.media.rtmp.client;

import com.media.protocol.stream.StreamEvent;

/**
 * Receives the media messages and state changes of one stream.
 */
public interface NetStreamListener {

	/** Audio message. */
	void onEvent(StreamEvent event);

	/** Video message. */
	void onData(StreamEvent event);

	/** Aggregate message. */
	void onMessage(StreamEvent event);

	/** Stream begin. */
	void onBegin();

	/** Stream end. */
	void onEnd();

	/** The server's buffer for this stream ran empty. */
	void onBufferEmpty();
}
