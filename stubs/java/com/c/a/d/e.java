// Stand-in for an HTTP/download helper library that no registry serves: the state of a download (HttpHandler.State-like).
package com.c.a.d;

public enum e {
	WAITING(0), STARTED(1), LOADING(2), FAILURE(3), CANCELLED(4), SUCCESS(5), DELETE(6);

	private final int value;

	e(int value) {
		this.value = value;
	}

	/** The stored integer value. */
	public int a() {
		return value;
	}

	/** The state of a stored integer value, or null for an unknown one. */
	public static e a(int value) {
		for (e state : values())
			if (state.value == value)
				return state;
		return null;
	}
}
