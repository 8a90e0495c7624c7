/*
 * Provides a single value standing for an undefined AMF value, which readers return for marker 6.
 */
package com.media.protocol.amf0;

/**
 * 这里实现一种特殊的对象UNDEFINED
 */
public final class Undefined {
	public static final Undefined UNDEFINED = new Undefined();

	/**
	 * The private constructor keeps UNDEFINED the only instance.
	 */
	private Undefined() {
	}

	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		if (o == this)
			return true;

		return o instanceof Undefined;
	}

	@Override
	public final int hashCode() {
		// The constant hash matches equals, which treats every Undefined as equal.
		return 0;
	}

	@Override
	public String toString() {
		return "undefined";
	}
}
