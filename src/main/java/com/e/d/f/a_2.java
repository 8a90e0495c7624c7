package com.e.d.f;

import com.media.protocol.stream.StreamEvent;

import java.io.InputStream;

/**
 * A media message as stream listeners ({@link com.e.d.d.b.a_2}) get it.
 */
public final class a_2 {

	private final StreamEvent event;

	public a_2(StreamEvent event) {
		this.event = event;
	}

	/** The message body. */
	public InputStream b() {
		return event.openStream();
	}
}
