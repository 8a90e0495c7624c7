/*
 * A DataListener whose onData and onMessage ignore their input, leaving the stream bytes unread.
 */
package com.e.d.a;

import java.io.InputStream;

/**
 * Stub implementation of {@linkplain DataListener}
 *
 */
public class EmptyDataListener implements DataListener {

	@Override
	public void onData(InputStream in, int length) {
	}

	@Override
	public void onMessage(String message) {
	}
}
