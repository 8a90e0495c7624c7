/*
 * Implements the client's byte channel over one socket and leaves only socket creation to
 * subclasses. connect sets the timeouts and wraps the socket streams in counting filters that feed
 * TransportStats, then schedules poll, which hands the input stream to the DataListener. close
 * stops the schedule and the socket. The volatile closed flag keeps a read failure caused by
 * closing from being reported.
 */
package com.media.rtmp.net.transport;

import com.e.d.a.Connection;
import com.e.d.a.ConnectionStats;
import com.e.d.a.DataListener;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A Connection over one socket. connect opens it and polls it on the executor: each poll waits up
 * to "IOTimeout" ms for a byte, then calls the DataListener's onData with the bytes available, 0
 * included, so queued messages are written on every poll. A poll holds the input stream's lock;
 * the handshake takes the same lock, so the poll never reads the server's handshake bytes.
 */
public abstract class RtmpTransport implements Connection {

	/**
	 * Shared by all transports, so ids start at 1 and differ within one process.
	 */
	private static final AtomicInteger lastId = new AtomicInteger();

	private final ScheduledExecutorService executor;
	private final Map parameters;
	private final String host;
	private final int port;
	private final int id = lastId.incrementAndGet();
	private final TransportStats stats = new TransportStats();
	private final Clock clock = new Clock() {
		@Override
		public long currentTime() {
			return System.currentTimeMillis();
		}
	};
	private Socket socket = null;
	private PushbackInputStream input = null;
	private OutputStream output = null;
	private ScheduledFuture poll = null;
	/**
	 * Volatile because close runs on a caller's thread while poll reads the flag on the executor.
	 */
	private volatile boolean closed = false;

	RtmpTransport(ScheduledExecutorService executor, Map parameters, String host, int port) {
		this.executor = executor;
		this.parameters = parameters;
		this.host = host;
		this.port = port;
	}

	/** Creates the socket, not yet connected. */
	abstract Socket createSocket() throws IOException;

	@Override
	public Map getParameters() {
		return parameters;
	}

	@Override
	public String getUrl() {
		return host + ":" + port;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public ConnectionStats getStats() {
		return stats;
	}

	@Override
	public InputStream getInputStream() {
		return input;
	}

	@Override
	public OutputStream getOutputStream() {
		return output;
	}

	@Override
	public Clock getClock() {
		return clock;
	}

	/**
	 * Connects within "handshakeTimeout" seconds and starts the poll.
	 */
	@Override
	public void connect(final DataListener listener) throws IOException {
		socket = createSocket();
		// handshakeTimeout is in seconds and IOTimeout is in milliseconds, so a handshakeTimeout
		// of 10 gives a 10000 ms connect limit. Both keys must hold Integer values.
		socket.connect(new InetSocketAddress(host, port), ((Integer) parameters.get("handshakeTimeout")).intValue() * 1000);
		socket.setSoTimeout(((Integer) parameters.get("IOTimeout")).intValue());
		socket.setTcpNoDelay(true);
		// The streams are set before the poll is scheduled, so poll never finds input null. The
		// pushback layer's default one-byte buffer is enough for the single probe byte that poll
		// puts back.
		input = new PushbackInputStream(new CountingInput(socket.getInputStream()));
		output = new CountingOutput(socket.getOutputStream());
		// With a fixed delay, the next poll starts 1 ms after the previous one ends, so polls of
		// one transport never overlap.
		poll = executor.scheduleWithFixedDelay(new Runnable() {
			@Override
			public void run() {
				poll(listener);
			}
		}, 1, 1, TimeUnit.MILLISECONDS);
	}

	/**
	 * An end of stream or a read error is reported once through onMessage; later polls do nothing.
	 */
	private void poll(DataListener listener) {
		if (closed) {
			return;
		}
		synchronized (input) {
			int available;
			try {
				// The poll blocks only when nothing is buffered, and then for at most IOTimeout,
				// waiting for one byte. That byte is pushed back so the listener still reads it,
				// and available then counts it. A timeout leaves available at 0, and onData is
				// still called.
				if (input.available() == 0) {
					try {
						int b = input.read();
						if (b < 0) {
							throw new EOFException("Disconnected by the server");
						}
						input.unread(b);
					} catch (SocketTimeoutException e) {
						// Nothing arrived within IOTimeout.
					}
				}
				available = input.available();
			} catch (IOException e) {
				// close sets closed before closing the socket, so the exception that close causes
				// in a blocked read is dropped here instead of being reported.
				if (!closed) {
					closed = true;
					listener.onMessage(e.getMessage());
				}
				return;
			}
			listener.onData(input, available);
		}
	}

	@Override
	public void flush() {
		try {
			if (output != null) {
				output.flush();
			}
		} catch (IOException ignored) {
		}
	}

	@Override
	public void close() {
		closed = true;
		if (poll != null) {
			// Passing false does not interrupt a running poll; closing the socket below ends any
			// read that poll is blocked in.
			poll.cancel(false);
		}
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException ignored) {
		}
	}

	/** Counts the bytes read. */
	private final class CountingInput extends FilterInputStream {

		CountingInput(InputStream in) {
			super(in);
		}

		@Override
		public int read() throws IOException {
			// Each read call that returns data counts as one packet in TransportStats;
			// end-of-stream and zero-length results are not recorded.
			int b = in.read();
			if (b >= 0) {
				stats.bytesRead(1);
			}
			return b;
		}

		@Override
		public int read(byte[] buffer, int offset, int length) throws IOException {
			int n = in.read(buffer, offset, length);
			if (n > 0) {
				stats.bytesRead(n);
			}
			return n;
		}
	}

	/** Counts the bytes written. */
	private final class CountingOutput extends FilterOutputStream {

		CountingOutput(OutputStream out) {
			super(out);
		}

		@Override
		public void write(int b) throws IOException {
			out.write(b);
			stats.bytesWritten(1);
		}

		@Override
		public void write(byte[] buffer, int offset, int length) throws IOException {
			// Overridden so that a block goes to the socket in one call instead of
			// FilterOutputStream's byte-by-byte default. The count is added only after the write
			// returns.
			out.write(buffer, offset, length);
			stats.bytesWritten(length);
		}
	}
}
