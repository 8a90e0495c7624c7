package com.e.d;

import java.io.Serializable;

/**
 * Type-safe enumeration for representing types of Action Message Format in ActionScript
 *
 */
public final class AmfEncoding implements Serializable {

	/** AMF0 serialization format */
	public static final AmfEncoding AMF0 = new AmfEncoding("AMF0");

	/** AMF3 serialization format */
	public static final AmfEncoding AMF3 = new AmfEncoding("AMF3");

	private final String label;

	/**
	 * Private, so no constants beyond AMF0 and AMF3 can be built; ConnectParams compares encodings
	 * by identity.
	 */
	private AmfEncoding(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}

}
