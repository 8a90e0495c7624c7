/*
 * Hides the StreamEvent behind one method; every openBody call goes to the event's openStream.
 */
package com.e.d.f;

import com.media.protocol.stream.StreamEvent;

import java.io.InputStream;

/**
 * A media message as stream listeners ({@link com.e.d.d.b.StreamListener}) get it.
 */
public final class MediaMessage {

	private final StreamEvent event;

	public MediaMessage(StreamEvent event) {
		this.event = event;
	}

	/** The message body. */
	public InputStream openBody() {
		return event.openStream();
	}
}
