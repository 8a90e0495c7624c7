/*
 * Hex decoder: each character pair is parsed in base 16 and then cast, so ff gives 255, which
 * becomes -1 as a byte.
 */
package com.belrefen.pay.util;

/**
 * Turns a hex string into its bytes, two characters per byte: "0aff" gives {0x0a, 0xff}.
 */
public class StringCodec {

	public static byte[] toBytes(String hex) {
		// The halving drops an odd last character, and a non-hex pair makes parseInt throw
		// NumberFormatException.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
