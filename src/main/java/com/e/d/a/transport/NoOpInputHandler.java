package com.e.d.a.transport;

import java.io.InputStream;

/**
 * Placeholder reader installed before configure and after reset; it reads nothing.
 */
class NoOpInputHandler implements InputHandler {
	/**
	 * Creates an instance of no-operation handler.
	 */
	public NoOpInputHandler() {
		super();
	}

	@Override
	public void receive(InputStream input, int available) {
		;
	}
	
}
