/*
 * Runs a loopback HTTP server on a random port and feeds the player from a file or a URL. The
 * constructor writes the port into the MediaSource and starts run(), which picks a
 * FileStreamSource or HttpStreamSource and calls serve(). serve() answers one request at a time:
 * it parses Range, opens the source, sends a 206 header, then reads the source through onData.
 * onData decrypts the head at offset zero and writes everything else straight to the socket.
 * stop() sets the flag, cancels the source and closes the sockets so blocked calls return.
 */
package com.belrefen.media.c;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;

import com.belrefen.media.a.MediaSource;

public final class MediaCacheWriter implements DataCallback, Runnable {

	private MediaSource mediaSource;
	private StreamSource source;
	private String key = " ";
	private String iv = "00000000000000000000000000000000";

	private ServerSocket serverSocket = null;

	private OutputStream output;

	private Socket socket;
	private DefaultHttpServerConnection connection;

	private long rangeStart, rangeEnd;
	private long bytesSent;

	private byte[] headBuf;
	private int headFill;

	private boolean stopped;

	/**
	 * Turns each pair of hex digits into one byte, ignoring a trailing odd digit.
	 */
	private byte[] hexToBytes(String bts) {
		int len = bts.length() / 2;
		byte[] bytes = new byte[len];
		int c = 0;
		for (int i = 0; i < bts.length() / 2; i++) {
			c = Integer.parseInt(bts.substring(i * 2, i * 2 + 2), 16);
			c = c & 0xff;
			bytes[i] = (byte) (c);
		}
		return bytes;
	}

	/**
	 * Decrypts exactly CRYPTO_HEAD bytes of in, starting at sampleType, with AES/CBC/PKCS5 into
	 * out, and returns the plaintext length, or 0 on any failure.
	 */
	private int decrypt(byte[] in, byte[] out, int sampleType) {
		int dl;
		try {
			SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
			IvParameterSpec _iv = new IvParameterSpec(hexToBytes(iv));
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, _iv);
			dl = cipher.doFinal(in, sampleType,
					MediaSource.CRYPTO_HEAD, out);
		} catch (Exception e) {
			dl = 0;
			e.printStackTrace();
		}
		return dl;
	}

	public MediaCacheWriter(MediaSource AvcodecService) {
		AvcodecService.port = 10087;
		// The mask adds 0 to 4095, so the port falls in 10239 to 14334.
		AvcodecService.port = 10239 + (new Random().nextInt() & 4095);
		key = AvcodecService.key;
		iv = AvcodecService.iv;
		this.mediaSource = AvcodecService;
		stopped = false;
		thread = new Thread(this);
		thread.start();
	}

	private final void serve() throws Exception {
		serverSocket = new ServerSocket(mediaSource.port, 0,
				InetAddress.getByName("127.0.0.1"));

		while (!stopped) {
			// Blocks until the player connects, and stop() closes the server socket to break out.
			socket = serverSocket.accept();

			if (socket == null || socket.isClosed()) {
				socket = null;
				output = null;
				continue;
			}

			connection = new DefaultHttpServerConnection();

			BasicHttpParams params = new BasicHttpParams();
			connection.bind(socket, params);

			HttpRequest httpRequest = connection.receiveRequestHeader();

			parseRange(httpRequest);

			source.open();

			if (stopped) {
				break;
			}

			// The raw header bytes (getStreamType) are excluded from the length the player sees.
			long totalLength = source.getLength()
					- mediaSource.getStreamType();

			if (totalLength <= 0) {
				HttpResponse response = new DefaultHttpResponseFactory()
						.newHttpResponse(HttpVersion.HTTP_1_1, 404, null);

				connection.sendResponseHeader(response);
				connection.flush();

				break;
			}

			// Example: with totalLength 10000, Range 0-4194303 gives actualLength 10000 and
			// endOffset 9999, while Range 0-999 gives 1000 and endOffset 999.
			long actualLength = totalLength - rangeStart;
			if (actualLength > 0 && rangeEnd > rangeStart) {
				if (actualLength > rangeEnd - rangeStart + 1) {
					actualLength = rangeEnd - rangeStart + 1;
				}
			}
			long endOffset = rangeStart + actualLength - 1;

			HttpResponse response = new DefaultHttpResponseFactory()
					.newHttpResponse(HttpVersion.HTTP_1_1, 206, null);
			response.addHeader("Accept-Ranges", "bytes");
			response.addHeader("Content-Type", "video/mp4");
			response.addHeader("Connection", "keep-alive");
			// Local sources send -1 here instead of the byte count.
			response.addHeader("Content-Length",
					mediaSource.local ? String.valueOf(-1) : String
							.valueOf(actualLength));

			if (actualLength > 0)
				response.addHeader("Content-Range", "bytes " + rangeStart
						+ "-" + endOffset + "/" + totalLength);

			connection.sendResponseHeader(response);
			connection.flush();

			// 发送结束
			if (stopped) {
				break;
			}

			output = socket.getOutputStream();

			// Four or fewer bytes are answered with zeros rather than read from the source.
			if (actualLength > 4) {
				long start = 0, end = 0;
				// A non-zero start is shifted by getStreamType to skip the raw header, so with
				// type 17, rangeStart 1000 and actualLength 500 the read covers 1017 to 1516. From
				// offset zero the read includes the header, which onData decrypts.
				if (rangeStart > 0) {
					start = rangeStart + mediaSource.getStreamType();
					end = start + actualLength - 1;
				} else {
					start = 0;
					end = actualLength + mediaSource.getStreamType();
				}

				source.setRange(start, end);

				bytesSent = start;
				headBuf = null;

				// Blocks until the source finishes or is cancelled, while onData writes to output.
				source.read(this);
			} else {
				byte[] buff = new byte[(int) Math.max(actualLength, 0)];
				output.write(buff);
				output.flush();
			}

			// The source is stopped after each request, so the next request's open() reopens it.
			if (source != null) {
				source.stop();
			}

			if (connection != null) {
				connection.close();
				connection = null;
			}

			socket = null;
			output = null;
		}
	}

	private final void parseRange(HttpRequest request) {

		if (mediaSource == null)
			mediaSource = new MediaSource();

		Header[] headers = request.getAllHeaders();
		rangeStart = 0;

		for (int i = 0; i < headers.length; i++) {
			if (headers[i].getName().equals("Range")) {
				String range = headers[i].getValue();
				// Takes the text after '=', so "bytes=100-" yields start 100 and end 0.
				String rs = range.substring(range.indexOf('=') + 1);
				long[] rss = parseLongs(rs);
				rangeStart = rss[0];
				rangeEnd = rss[1];

			}
		}

		// When a remote source has end 0, the window is 4 MB from offset 0 and 8 MB otherwise, so
		// start 1000 gives end 8389607.
		if (!mediaSource.local && rangeEnd == 0) {
			rangeEnd = rangeStart + (rangeStart == 0 ? 4 : 8) * 1024 * 1024 - 1;
		}

	}

	/**
	 * Splits on each non-digit character and keeps up to three numbers, leaving 0 for a missing
	 * trailing number.
	 */
	private final long[] parseLongs(String str) {
		long[] result = new long[3];
		int c, cnt = 0;
		long v = 0;
		for (int i = 0; i < str.length(); i++) {
			c = str.charAt(i);
			if (c >= 48 && c <= 57) {
				v = v * 10 + (c - 48);
			} else {
				if (cnt < result.length) {
					result[cnt] = v;
				}
				cnt++;
				v = 0;
			}
		}
		if (v > 0 && cnt < result.length) {
			result[cnt] = v;
		}
		return result;
	}

	public final void stop() {
		stopped = true;
		if (source != null) {
			source.cancel();
		}

		if (serverSocket != null) {
			try {
				if (socket != null) {
					socket.shutdownInput();
					socket.shutdownOutput();
					socket.close();
					socket = null;
				}
				serverSocket.close();
			} catch (Exception e) {
			}

			serverSocket = null;
		}
	}

	@Override
	public final void onData(byte[] data, int len, long start) {
		if (!stopped && output != null) {

			try {
				// An HTTP-kind source starts at offset 0 with the encrypted head of
				// getStreamType()+256 bytes, which may span chunks; once gathered, its plaintext goes
				// first, then the rest unchanged.
				if (headBuf != null || mediaSource.isStartOffset(start)) {
					// The head is getStreamType() plus 256 raw bytes, and headBuf carries partial
					// data across calls until it is full.
					int headLen = mediaSource.getStreamType() + 256;
					if (headBuf == null) {
						headBuf = new byte[headLen];
						headFill = 0;
					}
					int taken = Math.min(headLen - headFill, len);
					System.arraycopy(data, 0, headBuf, headFill, taken);
					headFill += taken;
					// If the head is not complete yet, wait for the next chunk before decrypting.
					if (headFill < headLen) {
						return;
					}
					byte[] head = headBuf;
					headBuf = null;
					int stille = len - taken;
					byte[] stilldes = new byte[Math.max(stille, MediaSource.CRYPTO_HEAD)];
					// The decrypted head is written first, then the remaining bytes of this chunk.
					int l = decrypt(head, stilldes, mediaSource.getSampleType());
					byte[] buff2 = new byte[l];
					System.arraycopy(stilldes, 0, buff2, 0, l);
					bytesSent += buff2.length;
					output.write(buff2);
					output.flush();
					System.arraycopy(data, taken, stilldes, 0, stille);
					bytesSent += stille;
					output.write(stilldes, 0, stille);
					output.flush();
				} else {
					byte[] tempBuff = new byte[len];
					System.arraycopy(data, 0, tempBuff, 0, len);
					bytesSent += tempBuff.length;
					output.write(tempBuff);
					output.flush();
				}

			} catch (Exception e) {
				// A failed write cancels the source, so the blocking read() in serve() returns.
				if (source != null) {
					source.cancel();
				}
			}

		}

	}

	private Thread thread;

	public final void run() {
		try {
			Thread.sleep(127);
		} catch (Exception e) {
		}

		if (mediaSource.local) {
			source = new FileStreamSource(mediaSource.url);
		} else {
			source = new HttpStreamSource(mediaSource.url);
		}

		try {
			serve();
		} catch (Exception ex) {
			if (source != null) {
				source.cancel();
			}
		} finally {
			// Whether serve() ends by break or by exception, both sockets are closed and the
			// source is dropped.
			try {
				if (socket != null) {
					if (!socket.isClosed()) {
						socket.close();
					}
					socket = null;
				}

				if (serverSocket != null) {
					if (!serverSocket.isClosed()) {
						serverSocket.close();
					}
					serverSocket = null;
				}

				if (source != null) {
					source = null;
				}

			} catch (Exception e) {
			}
		}
	}
}
