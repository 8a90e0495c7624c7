/*
 * Implements ByteCounter with constant answers: getRate always returns 0, getObject always returns
 * null, and close has no effect.
 */
package com.media.rtmp.net.client;

import com.media.rtmp.client.ByteCounter;

/**
 * Stream handle of the fallback stream: no rate, no client object, nothing to close.
 */
final class EncodingProvider implements ByteCounter {

	@Override
	public long getRate() {
		return 0;
	}

	@Override
	public Object getObject() {
		return null;
	}

	@Override
	public void close() {
	}
}
