/*
 * An immutable holder for one change code, compared against the constants to tell a clear, an
 * accepted change, a remote change and a deletion apart; the constructor accepts any int.
 */
package com.e.d.d;

/**
 * One entry of a shared object change list; {@link #code} is the change code.
 */
public final class SharedObjectChange {

	/** The server cleared the data, as it does right after the object is opened. */
	public static final int CLEAR = 0;
	/** A change this client asked for was accepted. */
	public static final int SUCCESS = 1;
	/** A property was changed by the server or another client. */
	public static final int CHANGE = 3;
	/** A property was deleted. */
	public static final int DELETE = 4;

	public final int code;

	public SharedObjectChange(int code) {
		this.code = code;
	}
}
