/*
 * OutputStrategy that does nothing: writeTo discards its arguments and the pending count is 0;
 * ClientConnection keeps one as NULL_SINK.
 */
package com.e.d.a.transport;

import java.io.IOException;
import java.io.OutputStream;

class NullChunkSink implements OutputStrategy {

	public NullChunkSink() {
	}


	public void setBufferSize(int value) {
	}


	@Override
	public int getPendingCount() {
		return 0;
	}


	@Override
	public void writeTo(OutputStream stream, Iterable queue, Iterable pending, int size) throws IOException, InterruptedException {
	}
}
