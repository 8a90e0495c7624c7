/*
 * Performs the plain RTMP handshake synchronously on the caller's streams and returns an empty
 * Frame once the server has answered. The client sends the version byte and C1 in one write, waits
 * for the server's version byte and S1, echoes S1 as C2, then reads S2 and discards it unchecked.
 */
package com.media.protocol.session.transport.encryption;

import com.media.protocol.session.chunk.Frame;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Map;
import java.util.Random;

/**
 * The RTMP handshake: C0+C1 out, S0+S1 in, C2 out, S2 in. Only the plain handshake is done; its
 * Frame has no ciphers and no key data.
 */
public final class EncryptionFactory {

	private static final int SIZE = 1536;

	/**
	 * Runs the handshake holding the input stream's lock, which the transport's poll takes too, so
	 * the poll does not read the server's part. The first flag is not used by the plain handshake;
	 * useEncryption (RTMPE) is not supported. Each wait for the server may last timeoutSec seconds.
	 */
	public static Frame create(boolean enabled, boolean useEncryption, InputStream in, OutputStream out, int timeoutSec, Map params) throws IOException {
		if (useEncryption) {
			throw new IOException("RTMPE not supported");
		}
		synchronized (in) {
			// C0 is the version 3; C1 is a zero time, four zero bytes and random bytes.
			byte[] c1 = new byte[1 + SIZE];
			// The whole buffer is filled with random bytes first, and then the fixed leading bytes
			// are overwritten, so only bytes 9 onward stay random.
			new Random().nextBytes(c1);
			c1[0] = 3;
			Arrays.fill(c1, 1, 9, (byte) 0);
			out.write(c1);
			out.flush();
			byte[] s1 = new byte[1 + SIZE];
			readFully(in, s1, timeoutSec);
			// Only the version byte is checked; the contents of S1 are not validated.
			if (s1[0] != 3) {
				throw new IOException("Unsupported RTMP version " + s1[0]);
			}
			// C2 echoes S1.
			out.write(s1, 1, SIZE);
			out.flush();
			// S2 is read only to consume it from the stream.
			readFully(in, new byte[SIZE], timeoutSec);
		}
		return new Frame();
	}

	/** Reads the whole buffer; read timeouts are retried until timeoutSec seconds have passed. */
	private static void readFully(InputStream in, byte[] buffer, int timeoutSec) throws IOException {
		// The deadline is fixed once per call, so it bounds the whole buffer, not each single
		// read.
		long deadline = System.currentTimeMillis() + timeoutSec * 1000L;
		int count = 0;
		while (count < buffer.length) {
			try {
				int n = in.read(buffer, count, buffer.length - count);
				if (n < 0) {
					throw new EOFException("Disconnected during the handshake");
				}
				count += n;
			} catch (SocketTimeoutException e) {
				if (System.currentTimeMillis() > deadline) {
					throw e;
				}
			}
		}
	}
}
