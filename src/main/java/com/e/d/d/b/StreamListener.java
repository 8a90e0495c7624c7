/*
 * Adapts the ListenerAdapter callbacks to two simpler hooks: onBegin calls onStreamBegin, and
 * onEvent wraps each StreamEvent in a new MediaMessage before calling onMediaMessage.
 */
package com.e.d.d.b;

import com.media.protocol.stream.StreamEvent;
import com.media.rtmp.client.adapter.ListenerAdapter;

/**
 * Stream listener: {@link #onStreamBegin()} when the stream begins, {@link #onMediaMessage(com.e.d.f.MediaMessage)} for each audio
 * message. Both do nothing until overridden.
 */
public abstract class StreamListener extends ListenerAdapter {

	public void onStreamBegin() {
	}

	public void onMediaMessage(com.e.d.f.MediaMessage event) {
	}

	@Override
	public void onBegin() {
		onStreamBegin();
	}

	@Override
	public void onEvent(StreamEvent event) {
		onMediaMessage(new com.e.d.f.MediaMessage(event));
	}
}
