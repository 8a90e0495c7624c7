package com.e.d.d.b;

import com.media.protocol.stream.StreamEvent;
import com.media.rtmp.client.adapter.ListenerAdapter;

/**
 * Stream listener: {@link #a()} when the stream begins, {@link #a(com.e.d.f.a_2)} for each audio
 * message. Both do nothing until overridden.
 */
public abstract class a_2 extends ListenerAdapter {

	public void a() {
	}

	public void a(com.e.d.f.a_2 event) {
	}

	@Override
	public void onBegin() {
		a();
	}

	@Override
	public void onEvent(StreamEvent event) {
		a(new com.e.d.f.a_2(event));
	}
}
