/*
 * Computes SHA-1 digests of whole byte arrays. digest resets the five-word state and pads the
 * message into 64-byte blocks. It loads each block's sixteen big-endian words into the schedule,
 * runs compress on it, then writes the state out as 20 bytes; digestHex turns those bytes into
 * lowercase hex. The state and schedule arrays are instance fields reused by every call, so one
 * instance must not hash on two threads at once.
 */
package com.belrefen.util.crypto;

public final class Sha1 {

	/**
	 * Standard SHA-1 starting words, copied into state at the start of every hash.
	 */
	private final int[] initialState = { 0x67452301, 0xefcdab89, 0x98badcfe,
			0x10325476, 0xc3d2e1f0 };

	private int[] state = new int[5];

	/**
	 * Only entries 0 to 15 are loaded from a block; compress derives 16 to 79 from them.
	 */
	private int[] schedule = new int[80];

	/**
	 * The unsigned shift brings the high bits around to the bottom; callers use counts of 1, 5 and
	 * 30.
	 */
	private int rotateLeft(int word, int s) {
		return (word << s) | (word >>> (32 - s));
	}

	private int choose(int x, int y, int z) {
		return (x & y) | (~x & z);
	}

	/**
	 * Masking with 0xff stops sign extension, so bytes 80 00 00 01 give 0x80000001.
	 */
	private int readWord(byte[] data, int offset) {
		return ((data[offset] & 0xff) << 24)
				| ((data[offset + 1] & 0xff) << 16)
				| ((data[offset + 2] & 0xff) << 8) | (data[offset + 3] & 0xff);
	}

	private static String toHexDigit(byte byteIn) {
		char[] digit = new char[16];
		digit[0] = '0';
		digit[1] = '1';
		digit[2] = '2';
		digit[3] = '3';
		digit[4] = '4';
		digit[5] = '5';
		digit[6] = '6';
		digit[7] = '7';
		digit[8] = '8';
		digit[9] = '9';
		digit[10] = 'a';
		digit[11] = 'b';
		digit[12] = 'c';
		digit[13] = 'd';
		digit[14] = 'e';
		digit[15] = 'f';
		char[] res = new char[2];
		// The byte widens to a sign-extended int, so the mask keeps one nibble only: byte 0xAB
		// (-85) gives the digits a and b.
		res[0] = digit[(byteIn >>> 4) & 0xF];
		res[1] = digit[byteIn & 0xF];
		return new String(res);
	}

	private void compress() {
		for (int t = 16; t <= 79; t++) {
			schedule[t] = rotateLeft(schedule[t - 3] ^ schedule[t - 8]
					^ schedule[t - 14] ^ schedule[t - 16], 1);
		}

		int[] v = new int[5];
		for (int i = 0; i < v.length; i++) {
			v[i] = state[i];
		}

		// Eighty rounds run in four groups of twenty, each with its own mixing function and
		// constant; int addition wraps modulo 2^32, as SHA-1 requires.
		for (int t = 0; t <= 19; t++) {
			int tmp = rotateLeft(v[0], 5) + choose(v[1], v[2], v[3]) + v[4]
					+ schedule[t] + 0x5a827999;
			v[4] = v[3];
			v[3] = v[2];
			v[2] = rotateLeft(v[1], 30);
			v[1] = v[0];
			v[0] = tmp;
		}

		for (int t = 20; t <= 39; t++) {
			int tmp = rotateLeft(v[0], 5) + parity(v[1], v[2], v[3]) + v[4]
					+ schedule[t] + 0x6ed9eba1;
			v[4] = v[3];
			v[3] = v[2];
			v[2] = rotateLeft(v[1], 30);
			v[1] = v[0];
			v[0] = tmp;
		}

		for (int t = 40; t <= 59; t++) {
			int tmp = rotateLeft(v[0], 5) + majority(v[1], v[2], v[3]) + v[4]
					+ schedule[t] + 0x8f1bbcdc;
			v[4] = v[3];
			v[3] = v[2];
			v[2] = rotateLeft(v[1], 30);
			v[1] = v[0];
			v[0] = tmp;
		}

		for (int t = 60; t <= 79; t++) {
			int tmp = rotateLeft(v[0], 5) + parity(v[1], v[2], v[3]) + v[4]
					+ schedule[t] + 0xca62c1d6;
			v[4] = v[3];
			v[3] = v[2];
			v[2] = rotateLeft(v[1], 30);
			v[1] = v[0];
			v[0] = tmp;
		}

		// The block result is added into the running state, which carries it on to the next block.
		for (int i = 0; i < v.length; i++) {
			state[i] += v[i];
		}

		for (int i = 0; i < schedule.length; i++) {
			schedule[i] = 0;
		}

	}

	private void writeWord(int i, byte[] out, int offset) {
		out[offset] = (byte) (i >>> 24);
		out[offset + 1] = (byte) (i >>> 16);
		out[offset + 2] = (byte) (i >>> 8);
		out[offset + 3] = (byte) i;
	}

	private int parity(int x, int y, int z) {
		return x ^ y ^ z;
	}

	private int majority(int x, int y, int z) {
		return (x & y) | (x & z) | (y & z);
	}

	private int hashBlocks(byte[] msg) {
		System.arraycopy(initialState, 0, state, 0, initialState.length);

		byte[] block = padMessage(msg);
		int nrBlocks = block.length / 64;
		for (int i = 0; i < nrBlocks; i++) {

			for (int j = 0; j < 16; j++) {
				schedule[j] = readWord(block, (i * 64) + (j * 4));
			}

			compress();
		}
		return 20;
	}

	private byte[] padMessage(byte[] msg) {
		long bitLength = msg.length * 8L;

		// The message gets 0x80, then zeros, then its 64-bit bit length, so the total is a
		// multiple of 64. For 3 bytes the remainder is 3, giving 52 zeros and 3+1+52+8 = 64 bytes.
		// For 60 bytes there are 59 zeros and 128 bytes.
		int padBytes = 0;
		int tmpLen = msg.length % 64;
		if (tmpLen < 56) {
			padBytes = 55 - tmpLen;
			tmpLen = msg.length - tmpLen + 64;
		} else if (tmpLen == 56) {
			padBytes = 63;
			tmpLen = msg.length + 8 + 64;
		} else {
			padBytes = 63 - tmpLen + 56;
			tmpLen = msg.length + 64 - tmpLen + 64;
		}

		byte[] res = new byte[tmpLen];
		System.arraycopy(msg, 0, res, 0, msg.length);

		int offset = msg.length;
		res[offset++] = (byte) 0x80;

		for (int i = 0; i < padBytes; i++) {
			res[offset++] = 0x00;
		}

		byte b8 = (byte) (bitLength & 0xff);
		byte b7 = (byte) ((bitLength >> 8) & 0xff);
		// The bit length is written big-endian, most significant byte first.
		res[offset++] = (byte) (bitLength >> 56);
		res[offset++] = (byte) ((bitLength >> 48) & 0xff);
		res[offset++] = (byte) ((bitLength >> 40) & 0xff);
		res[offset++] = (byte) ((bitLength >> 32) & 0xff);
		res[offset++] = (byte) ((bitLength >> 24) & 0xff);
		res[offset++] = (byte) ((bitLength >> 16) & 0xff);
		res[offset++] = b7;
		res[offset++] = b8;

		return res;
	}

	private static String toHexString(byte[] b) {
		String result = "";
		for (int i = 0; i < b.length; i++) {
			result = result + (toHexDigit(b[i]));
		}
		return result;
	}

	public byte[] digest(byte[] in) {
		hashBlocks(in);

		byte[] res = new byte[20];

		for (int i = 0; i < state.length; i++) {
			// Each state word becomes four big-endian bytes, giving 20 bytes and 40 hex
			// characters.
			writeWord(state[i], res, i * 4);
		}

		return res;
	}

	public String digestHex(byte[] in) {
		return toHexString(digest(in));
	}
}
