/*
 * Client side of a chunked RTMP session: builds message headers for commands, shared-object
 * messages and control values and hands each message to the TransportChannel's enqueue. The two
 * writeChunks methods serialize a run of chunk sources, either into a writer that grows on demand
 * or into a fixed buffer flushed to a stream, and record every header with the ChunkScheduler
 * first so its format is chosen before the bytes are written. Sending and stats need connect first
 * and cannot follow close, which drops the transport, channel and scheduler.
 */
package com.e.d.a.transport;

import com.media.io.ByteArray;
import com.media.io.RecordWriter;
import com.e.d.AmfEncoding;
import com.e.d.ProtocolLayerInfo;
import com.media.protocol.amf0.Externalizer;
import com.media.protocol.amf0.ReferenceTable;
import com.e.d.b.refs.ReferenceTableSet;
import com.e.d.a.ClientListener;
import com.e.d.a.ClientSession;
import com.e.d.a.Connection;
import com.e.d.a.ConnectionStats;
import com.e.d.a.StatsListener;
import com.media.protocol.session.chunk.ChunkSource;
import com.media.protocol.session.chunk.Frame;
import com.media.protocol.session.chunk.MessageHeader;
import com.media.protocol.rtmp.message.InvokeMessage;
import com.media.protocol.rtmp.message.SharedObjectMessage;
import com.media.protocol.rtmp.message.UserControlMessage;
import com.media.protocol.session.transport.encryption.EncryptionFactory;
import com.media.protocol.session.transport.message.IntMessage;
import com.media.protocol.session.transport.message.UserControlWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

public final class ClientConnection implements ClientSession {

	/**
	 * Shared empty listener that the constructor, setListener(null) and close fall back to.
	 */
	private static final ClientListener DEFAULT_HANDLER = NullEventHandler.DEFAULT_HANDLER;
	static final InputHandler NULL_MONITOR = new NoOpInputHandler();
	static final OutputStrategy NULL_SINK = new NullChunkSink();

	/**
	 * Index 0 carries control values, index 1 shared-object messages and format-0 invoke headers.
	 */
	private static final int[] DEFAULT_CHANNEL_IDS = { 2, 3, 4, 5 };

	Connection transport = null;
	private TransportChannel transportHandler = null;
	ChunkManager chunkManager = null;
	ClientListener handler = null;
	private StatsListener callback = null;
	Externalizer statusHandler = null;
	ReferenceTable serializer = null;
	/**
	 * Seconds, passed to EncryptionFactory in sendCommand.
	 */
	private int connectTimeout = 30;

	private int idleTimeout = 30;

	/**
	 * Two MiB by default; setBufferLimit restores this for values below 16384.
	 */
	int bufferLimit = 2097152;
	private boolean tunneled = false;
	private boolean flushOnSend = true;
	private boolean encryptionEnabled = false;
	private  Frame encryptionState = null;
	private  long lastTick = 0L;
	private long lastActivityCount = 0L;
	private long lastActivityTime = 0L;
	private final int[] chunkIds;
	ByteArray outBuffer = new ByteArray(16384);

	public ClientConnection() {
		this(0, 0);
	}


	public ClientConnection(int size, int newSize) {
		this(AmfEncoding.AMF3, DEFAULT_CHANNEL_IDS, size, newSize);
	}

	public ClientConnection(AmfEncoding encoding, int[] chunkIds, int size, int newSize) {
		// Sizes below 2048 bytes, including the 0 from the shorter constructors, become 16384-byte
		// arrays.
		this(encoding, chunkIds, new byte[size < 2048 ? 16384 : size], new byte[newSize >= 2048 ? newSize : 16384]);
	}

	/**
	 * Both arrays go to the TransportChannel; the reference tables get a flag that is true only
	 * for AMF3.
	 */
	public ClientConnection(AmfEncoding encoding, int[] chunkIds, byte[] size, byte[] newSize) {
		this.chunkIds = chunkIds;

		chunkManager = new ChunkScheduler();
		transportHandler = new TransportChannel(this, size, newSize);
		handler = DEFAULT_HANDLER;

		serializer = new ReferenceTableSet(encoding == AmfEncoding.AMF3);
	}

	// Header format 0 uses the configured channel ids, other formats get computed ids starting at 6
	private int chunkChannelId(int size, int i) {
		switch (size) {
			case 0:
				return chunkIds[i];
		}

		// E.g. flag 1, index 1 gives 6 + 3 + 0 = 9, and flag 2 gives 12.
		return 6 + size * 3 + (i - 1);
	}

	/**
	 * Returns the milliseconds since the previous timed command and moves lastTick, only for
	 * stream ids of 0 or below and not for _result or _error; other cases return 0. sendCommand
	 * seeds lastTick.
	 */
	private long timeDelta(int size, InvokeMessage i) {
		long millis = 0L;

		if (size <= 0) {
			Object receiver = i.commandName;
			if ((receiver != "_result") && (receiver != "_error")) {
				long time = System.currentTimeMillis();
				millis = time - this.lastTick;
				this.lastTick = time;
			}
		}

		return millis;
	}

	/**
	 * Appends every chunk to the writer, swapping in a larger one when the estimate would reach
	 * its array's end; callers keep the returned writer. E.g. array 16384, 16000 used, 1000 bytes
	 * at chunk size 128: estimate 1096, new array 33480.
	 */
	final RecordWriter writeChunks(RecordWriter writer, Iterable chunks, int chunkSize) throws IOException {
		RecordWriter output = writer;

		if (chunks != null) {
			byte[] tmp = output.getBuffer().data;

			for (ChunkSource chunk : (Iterable<ChunkSource>) chunks) {
				int start = output.size();
				int len = chunk.available();
				// Payload plus room for a header of up to 12 bytes per chunk
				int total = len + ((len / chunkSize + 1) * 12);

				// Recorded first so the format the scheduler picks is set on the header before it
				// is written.
				this.chunkManager.recordHeader(chunk.header);

				if (start + total >= tmp.length) {
					byte[] buf = new byte[total + start + tmp.length];
					output = new RecordWriter(buf);
					// Copies only the bytes written so far; tmp then tracks the new array so later
					// chunks test against its length.
					output.write(tmp, 0, start);

					this.handler.onLog("'sndBufSize' is temporarily increased (from,to)", tmp.length, buf.length);
					tmp = buf;
				}

				RecordCodec.writeAll(output, chunk, chunkSize);
			}
		}

		return output;
	}

	private final MessageHeader createHeader(byte size, int i) {
		return new MessageHeader(i, 0, 0, size, 0);
	}

	private MessageHeader createTimedHeader(byte size, int channelId, int i, long length) {
		return new MessageHeader(channelId, (int) length, 0, size, i);
	}

	private void handleStream(ChunkSource source) {
		transportHandler.enqueue(source);
	}

	/**
	 * Writes the writer's bytes from the start of its array and flushes; an empty writer neither
	 * writes nor flushes.
	 */
	void flushBuffer(OutputStream output, RecordWriter stream) throws IOException {
		int len = stream.size();

		if (len != 0) {
			output.write(stream.getBuffer().data, 0, len);
			output.flush();
		}
	}


	/**
	 * Fills the buffer with chunks and writes it out whenever the next chunk's estimate would not
	 * fit. E.g. buffer 16384, 10000 pending, estimate 8000: flush, then write into the emptied
	 * buffer.
	 */
	void writeChunks(OutputStream stream, Iterable entries, int chunkSize, byte[] buffer) throws IOException {
		if (entries != null) {
			RecordWriter value = new RecordWriter(buffer);

			for (ChunkSource chunk : (Iterable<ChunkSource>) entries) {
				int len = value.size();
				int chunkLength = chunk.available();
				int fullLength = chunkLength + ((chunkLength / chunkSize + 1) * 12);
				chunkManager.recordHeader(chunk.header);

				if (len + fullLength >= buffer.length) {
					// Pending bytes go out first because the oversized path below is handed the
					// same array.
					if (len > 0) {
						flushBuffer(stream, value);
						value = new RecordWriter(buffer);
					}

					// Too large for the buffer: written straight to the stream
					if (fullLength >= buffer.length) {
						RecordCodec.writeAllBuffered(stream, chunk, chunkSize, buffer);
						continue;
					}
				}

				RecordCodec.writeAll(value, chunk, chunkSize);
			}

			// Sends whatever the last chunks left in the buffer.
			flushBuffer(stream, value);
		}
	}

	final boolean isTimedOut() {
		boolean isTimedOut = false;

		// A negative idleTimeout disables the check. No activity yet never times out, and the
		// time of the last observed change in the stats counters is compared as a millisecond time.
		if (idleTimeout >= 0) {
			ConnectionStats stats = getStats();
			long lastUpdate = stats.getPacketsWritten() + stats.getCommunicationBytesRead();
			long now = System.currentTimeMillis();

			// Any change in packets written plus bytes read restarts the idle clock; e.g. with
			// idleTimeout 30, more than 30000 ms without change returns true.
			if (lastUpdate != lastActivityCount) {
				lastActivityCount = lastUpdate;
				lastActivityTime = now;
			}

			if ((lastUpdate > 0L) && (now - lastActivityTime > idleTimeout * 1000L))
				isTimedOut = true;
		}

		return isTimedOut;
	}


	@Override
	public ConnectionStats getStats() {
		return transport.getStats();
	}


	/**
	 * Zero or negative values keep the previous timeout.
	 */
	public void setConnectTimeout(int secs) {
		connectTimeout = secs > 0 ? secs : connectTimeout;
	}


	@Override
	public void invoke(int channelIdFlag, int streamId, InvokeMessage packet, AmfEncoding amf) {
		// AMF0 gives 20 on stream 0 and 18 otherwise; any other encoding gives 17 and 15.
		byte type = (byte) (amf == AmfEncoding.AMF0 ? (streamId == 0) ? 20 : 18 : (streamId == 0) ? 17 : 15);
		// The delta becomes the header timestamp and streamId its stream id.
		MessageHeader header = createTimedHeader(type, chunkChannelId(channelIdFlag, 1), streamId, timeDelta(streamId, packet));

		handleStream(new MethodInvocationMessage(this, header, packet, amf));
	}


	@Override
	public void setBandwidth(long rate) {
		// The rate is cast to int.
		MessageHeader header = createHeader((byte) 3, chunkIds[0]);
		handleStream(new IntMessage(header, (int) rate));
	}


	public void setCallback(StatsListener callback) {
		this.callback = callback;
	}


	@Override
	public void handleStream(UserControlMessage message) {
		MessageHeader header = createHeader((byte) 4, chunkIds[0]);
		handleStream(new UserControlWriter(header, message));
	}


	@Override
	public void sendMessage(SharedObjectMessage message, AmfEncoding encoding) {
		// Type 19 for AMF0, 16 for any other encoding.
		MessageHeader header = createHeader(encoding == AmfEncoding.AMF0 ? (byte) 19 : (byte) 16, chunkIds[1]);
		handleStream(new SharedObjectPacket(this, header, message, encoding));
	}


	@Override
	public void connect(Connection connection) throws IOException {
		if (connection == null) {
			throw new IllegalArgumentException("Parameter 'transportLayer' is null");
		}

		// Tunneling, upload limit and I/O timeout are read from the connection's parameters before
		// it is used.
		transportHandler.configure(connection.getParameters().get("useTunneling"), connection.getParameters().get("maxUploadBandwidth"), connection.getParameters().get("IOTimeout"));

		transport = connection;
		// Registers the callback set now; a later setCallback does not reach these stats.
		transport.getStats().addListener(this.callback);
		// The channel is handed over last, after configuration and listener registration.
		transport.connect(transportHandler);
	}


	@Override
	public void setListener(ClientListener handler) {
		this.handler = (handler == null ? DEFAULT_HANDLER : handler);
	}

	public void setStatusHandler(Externalizer handler) {
		statusHandler = handler;
	}

	public void setTunneled(boolean tunneled) {
		this.tunneled = tunneled;
	}

	@Override
	public void sendCommand(boolean encryption, Map params) throws IOException {
		// Negotiates over the raw streams and tells the factory whether the __use_encryption__
		// parameter is present; when either cipher exists, the flag and both ciphers are stored in
		// the connection's parameters.
		encryptionState = EncryptionFactory.create(encryption, transport.getParameters().get("__use_encryption__") != null, transport.getInputStream(), transport.getOutputStream(), connectTimeout, params);
		encryptionEnabled = encryption;
		if (encryptionState.cipherIn != null||encryptionState.cipherOut != null) {
			transport.getParameters().put("__use_encryption__", Boolean.TRUE);
			transport.getParameters().put("__encryption_in__", encryptionState. cipherIn);
			transport.getParameters().put("__encryption_out__", encryptionState. cipherOut);
		}

		// Starts the clock timeDelta measures from.
		lastTick =  System.currentTimeMillis();
	}


	@Override
	public ProtocolLayerInfo getLayerInfo() {
		ConnectionStats stats = getStats();

		// ChunkScheduler counts incoming chunks as sent and outgoing ones as received, so these are
		// the chunks read and written.
		return new ProtocolLayerInfo(stats.getProtocolBytesRead(), stats.getProtocolBytesWritten(), chunkManager.getSentCount(), chunkManager.getReceivedCount());
	}

	public void setIdleTimeout(int timeout) {
		idleTimeout = timeout;
	}

	@Override
	public void sendRequest(int channelIdFlag, int streamId, InvokeMessage packet, AmfEncoding amf) {
		// Unlike invoke, the type ignores the stream id: 20 for AMF0, 17 otherwise.
		byte type = (byte) (amf == AmfEncoding.AMF0 ? 20 : 17);

		MessageHeader header = createTimedHeader(type, chunkChannelId(channelIdFlag, 1), streamId, timeDelta(streamId, packet));

		handleStream(new MethodInvocationMessage(this, header, packet, amf));
	}

	public void setFlushOnSend(boolean flushEnabled) {
		flushOnSend = flushEnabled;
	}

	@Override
	public int getChunkSize() {
		return chunkManager.getOutChunkSize();
	}

	public void setBufferLimit(int limit) {
		// Values below 16384 restore the default rather than being raised to 16384.
		this.bufferLimit = (limit < 16384 ? 2097152 : limit);
	}


	@Override
	public void close() {
		// Resets the queue, then flushes, pauses 100 ms and closes the transport before the
		// references are dropped; any exception during the pause is ignored.
		if (this.transportHandler != null) {
			this.transportHandler.reset();
		}

		if (transport != null) {
			transport.flush();

			try {
				Thread.sleep(100L);
			} catch (Exception ignored) {
			}
			transport.close();
		}

		transport = null;
		transportHandler = null;
		chunkManager = null;
		this.handler = DEFAULT_HANDLER;
		statusHandler = null;
		serializer = null;
	}

	@Override
	public void setWindowSize(int size) {
		MessageHeader header = createHeader((byte) 5, chunkIds[0]);
		handleStream(new IntMessage(header, size));
	}

	public  Frame getEncryptionState() {
		return encryptionState;
	}

	@Override
	public void setPeerBandwidth(int inChunkSize) {
		// Sets the scheduler's incoming chunk size, used by estimateSendSize and reassembly.
		chunkManager.setInChunkSize(inChunkSize);
	}
}
