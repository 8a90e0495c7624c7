// Stand-in for the native Speex codec wrapper (not available from any registry): no codec, decode passes 16-bit little-endian PCM through.
package com.gauss.speex.encode;

public class Speex {

	/**
	 * Reads size bytes of encoded as 16-bit little-endian samples into pcm and returns how many
	 * samples were written.
	 */
	public int decode(byte[] encoded, short[] pcm, int size) {
		int count = Math.min(size / 2, pcm.length);
		for (int i = 0; i < count; i++) {
			// Two bytes become one sample, whereas the real codec decompresses Speex frames.
			pcm[i] = (short) ((encoded[2 * i] & 0xFF) | (encoded[2 * i + 1] << 8));
		}
		return count;
	}
}
