// Local replacement for the live room's RTMP server: handshake, connect, calls, remote shared objects, the rooms' presentation and chat, and the voice conferences' audio, over the app's own AMF0 and chunk classes.
package replacement.rtmp;

import com.e.d.AmfEncoding;
import com.e.d.a.EmptyClientListener;
import com.e.d.a.transport.ChunkManager;
import com.e.d.a.transport.ChunkScheduler;
import com.e.d.a.transport.ParamUtils;
import com.e.d.a.transport.RecordCodec;
import com.e.d.b.refs.ReferenceTableSet;
import com.media.io.ByteArray;
import com.media.protocol.net.transport.input.ContentChunk;
import com.media.protocol.rtmp.message.InvokeMessage;
import com.media.protocol.rtmp.message.SharedObjectEvent;
import com.media.protocol.rtmp.message.SharedObjectMessage;
import com.media.protocol.rtmp.message.UserControlMessage;
import com.media.protocol.session.chunk.ChunkSource;
import com.media.protocol.session.chunk.MessageHeader;
import com.media.protocol.session.transport.message.IntMessage;
import com.media.protocol.session.transport.message.UserControlWriter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A client connecting to app live/&lt;meeting id&gt; enters that meeting's room (connect's arguments
 * give its name, role and user id); one connecting to app phone joins the voice conference it
 * calls (voiceconf.call) and plays its audio on a stream of its own (createStream, play).
 */
public class RtmpServer {

	/** Window acknowledgement size and peer bandwidth announced on connect. */
	private static final int WINDOW = 2500000;
	/** The chunk size announced on connect; the server sends with it from then on. */
	private static final int CHUNK_SIZE = 4096;
	private static final int HANDSHAKE = 1536;

	/**
	 * What presentation.getPresentationInfo answers under "presentation" in a room whose page the
	 * server has not turned: slide (from 0), currentPresentation and totalSlides.
	 */
	public final Map<String, Object> presentation = new LinkedHashMap<>();
	/** Every message the clients sent, as RecordCodec decodes it, in the order it arrived. */
	public final List<Object> received = new CopyOnWriteArrayList<>();
	/** Shared object name → its state. */
	private final Map<String, Shared> objects = new HashMap<>();
	private final Set<Peer> peers = ConcurrentHashMap.newKeySet();
	/** Meeting id → its room. */
	private final Map<String, Room> rooms = new ConcurrentHashMap<>();
	/** The last stream id createStream gave. */
	private final AtomicInteger streams = new AtomicInteger();
	private final ServerSocket socket;

	/** One meeting: its presentation once the server turned its page, its chat and the clients in it. */
	private static final class Room {
		Map<String, Object> presentation;
		/** The chat messages sent in the room, in order, as the clients got them. */
		final List<Map<String, Object>> history = new CopyOnWriteArrayList<>();
		final Set<Peer> peers = ConcurrentHashMap.newKeySet();
	}

	/** One remote shared object: its version, values and the clients using it. */
	private static final class Shared {
		int version = 0;
		final Map<String, Object> values = new LinkedHashMap<>();
		final Set<Peer> users = new LinkedHashSet<>();
	}

	private RtmpServer() throws IOException {
		socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		presentation.put("slide", 0);
		presentation.put("currentPresentation", "default");
		presentation.put("totalSlides", 5);
		Thread accept = new Thread(this::accept, "rtmp-accept");
		accept.setDaemon(true);
		accept.start();
	}

	/** Starts a server on a free local port. */
	public static RtmpServer start() throws IOException {
		return new RtmpServer();
	}

	/** The address of app (e.g. "live/room1") on this server. */
	public String url(String app) {
		return "rtmp://127.0.0.1:" + socket.getLocalPort() + "/" + app;
	}

	/** The port it listens on. */
	public int port() {
		return socket.getLocalPort();
	}

	/** The number of clients connected. */
	public int clients() {
		return peers.size();
	}

	public void stop() throws IOException {
		socket.close();
		for (Peer peer : peers)
			peer.socket.close();
	}

	/** Changes a value of a shared object as the server: each client using it gets a change event. */
	public synchronized void change(String name, String key, Object value) {
		Shared so = shared(name);
		so.values.put(key, value);
		so.version++;
		for (Peer peer : so.users)
			peer.events(name, so.version, List.of(new SharedObjectEvent(4, key, value)));
	}

	private Room room(String meeting) {
		return rooms.computeIfAbsent(meeting, m -> new Room());
	}

	/** The names of the clients in the meeting's room. */
	public List<String> names(String meeting) {
		List<String> names = new ArrayList<>();
		for (Peer peer : room(meeting).peers)
			names.add(peer.name);
		return names;
	}

	/** Turns the meeting's page to slide (from 0): each client in the room gets WhiteboardChangePageCommand with the presentation. */
	public void gotoSlide(String meeting, int slide) {
		Room room = room(meeting);
		Map<String, Object> shown;
		synchronized (room) {
			if (room.presentation == null)
				room.presentation = new LinkedHashMap<>(presentation);
			room.presentation.put("slide", slide);
			shown = new LinkedHashMap<>(room.presentation);
		}
		for (Peer peer : room.peers)
			peer.call("WhiteboardChangePageCommand", shown);
	}

	/** Whether a client of that voice conference plays its audio. */
	public boolean listening(String conference) {
		for (Peer peer : peers)
			if (conference.equals(peer.conference) && peer.stream > 0)
				return true;
		return false;
	}

	/** One audio message (the codec's frame) to every client that plays that voice conference. */
	public void speak(String conference, byte[] frame) {
		for (Peer peer : peers)
			if (conference.equals(peer.conference) && peer.stream > 0)
				peer.send(new ContentChunk(new MessageHeader(4, 0, 0, 8, peer.stream), frame, 0, frame.length));
	}

	private void accept() {
		try {
			while (true) {
				Peer peer = new Peer(socket.accept());
				peers.add(peer);
				Thread thread = new Thread(peer, "rtmp-peer");
				thread.setDaemon(true);
				thread.start();
			}
		} catch (IOException e) {
			// stopped
		}
	}

	private Shared shared(String name) {
		return objects.computeIfAbsent(name, n -> new Shared());
	}

	/** Use: UseSuccess, Clear and the current values. */
	private synchronized void use(Peer peer, String name) {
		Shared so = shared(name);
		so.users.add(peer);
		List<SharedObjectEvent> events = new ArrayList<>();
		events.add(new SharedObjectEvent(11));
		events.add(new SharedObjectEvent(8));
		for (Map.Entry<String, Object> entry : so.values.entrySet())
			events.add(new SharedObjectEvent(4, entry.getKey(), entry.getValue()));
		peer.events(name, so.version, events);
	}

	/** A chat message: stamped with the sender's user id and role, kept, and sent to everyone in the room, the sender included. */
	private void chat(Peer from, Map<String, Object> message) {
		Map<String, Object> stamped = new LinkedHashMap<>(message);
		stamped.put("fromUserID", from.userId);
		stamped.put("fromUserRole", from.role);
		Room room = room(from.meeting);
		room.history.add(stamped);
		for (Peer peer : room.peers)
			peer.call("ChatReceivePublicMessageCommand", stamped);
	}

	private synchronized void leave(Peer peer, String name) {
		if (name == null) {
			peers.remove(peer);
			for (Room room : rooms.values())
				room.peers.remove(peer);
			for (Shared so : objects.values())
				so.users.remove(peer);
		} else {
			shared(name).users.remove(peer);
		}
	}

	private static Map<String, Object> map(Object... pairs) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < pairs.length; i += 2)
			map.put((String) pairs[i], pairs[i + 1]);
		return map;
	}

	/** One client connection; RecordCodec hands its decoded messages to the listener methods. */
	private final class Peer extends EmptyClientListener implements Runnable {
		final Socket socket;
		private final DataInputStream in;
		private final OutputStream out;
		private final ChunkManager chunks = new ChunkScheduler();
		private int chunkSize = 128;
		/** Room clients: the meeting, the name, role and user id connect gave. */
		volatile String meeting, name, role, userId;
		/** Voice clients: the conference called and the stream that plays it. */
		volatile String conference;
		volatile int stream;

		Peer(Socket socket) throws IOException {
			this.socket = socket;
			in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			out = new BufferedOutputStream(socket.getOutputStream());
		}

		@Override
		public void run() {
			try {
				handshake();
				while (true)
					read();
			} catch (IOException e) {
				// the client left
			} finally {
				leave(this, null);
			}
		}

		/** C0+C1 in; S0+S1 (time 0, zero, random bytes) and S2 (C1 echoed) out; C2 in. */
		private void handshake() throws IOException {
			// S2 is C1 copied whole, so its second time field holds C1's zero field rather than
			// the time C1 was read, as the RTMP specification asks; the version byte of C0 and the
			// C2 that is read last are never checked in this stub.
			byte[] c1 = new byte[1 + HANDSHAKE];
			in.readFully(c1);
			byte[] s = new byte[1 + 2 * HANDSHAKE];
			new Random().nextBytes(s);
			s[0] = 3;
			Arrays.fill(s, 1, 9, (byte) 0);
			System.arraycopy(c1, 1, s, 1 + HANDSHAKE, HANDSHAKE);
			out.write(s);
			out.flush();
			in.readFully(new byte[HANDSHAKE]);
		}

		/** Reads one chunk; a completed message is decoded and dispatched. */
		private void read() throws IOException {
			// This stub never sends an Acknowledgement and ignores any window size the client
			// announces, whereas the RTMP specification has a peer acknowledge each window's worth
			// of bytes it has read.
			byte[] head = new byte[18];
			head[0] = in.readByte();
			int format = (head[0] >> 6) & 3;
			int size = RecordCodec.encodedSize(format, head[0] & 0x3f);
			in.readFully(head, 1, size - 1);
			// A timestamp field of 0xffffff is followed by the 4-byte extended timestamp.
			int at = size - RecordCodec.prefixSize(format) + 1;
			if (format < 3 && (head[at] & head[at + 1] & head[at + 2]) == -1) {
				in.readFully(head, size, 4);
				size += 4;
			}
			MessageHeader header = RecordCodec.readHeader(head, 0, size, chunks);
			byte[] body = new byte[chunks.estimateSendSize(header)];
			in.readFully(body);
			ChunkSource message = chunks.addChunk(new ContentChunk(header, body, 0, body.length));
			if (message != null)
				received.add(RecordCodec.readValue(message, this, new ReferenceTableSet(false), null, null));
		}

		/** Sends the message in chunks; a failed write closes the socket, which ends the read loop. */
		private synchronized void send(ChunkSource message) {
			try {
				RecordCodec.writeAll(out, message, chunkSize);
			} catch (IOException e) {
				try {
					socket.close();
				} catch (IOException ignored) {
				}
			}
		}

		private MessageHeader header(int channelId, int type) {
			return new MessageHeader(channelId, 0, 0, type, 0);
		}

		/** An AMF0 command on stream 0. */
		private void invoke(InvokeMessage message) {
			try {
				ByteArray body = RecordCodec.appendRecordWithKind(new ByteArray(65536), message, AmfEncoding.AMF0, new ReferenceTableSet(false), null);
				send(new ContentChunk(header(3, 20), body.data, body.offset, body.length));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}

		/** Calls the client's method name with args (an Object[] gives several). */
		void call(String name, Object args) {
			invoke(new InvokeMessage(0, name, null, args));
		}

		/** An AMF0 shared object message. */
		void events(String name, int version, List<SharedObjectEvent> events) {
			try {
				ByteArray body = RecordCodec.appendGroupWithKind(new ByteArray(65536), new SharedObjectMessage(name, version, false, events), AmfEncoding.AMF0, new ReferenceTableSet(false), null);
				send(new ContentChunk(header(3, 19), body.data, body.offset, body.length));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}

		/** Commands (type 20): connect, the calls and the room's and voice's notifications. */
		@Override
		@SuppressWarnings("unchecked")
		public void onStreamEnd(int timestamp, int streamId, InvokeMessage message) {
			Object[] args = ParamUtils.toArgArray(message.arguments);
			switch (message.commandName) {
			case "connect":
				String app = String.valueOf(((Map<?, ?>) message.commandObject).get("app"));
				if (app.startsWith("live/")) {
					meeting = app.substring(5);
					name = String.valueOf(args[0]);
					role = String.valueOf(args[1]);
					userId = String.valueOf(args[6]);
					room(meeting).peers.add(this);
				}
				send(new IntMessage(header(2, 5), WINDOW));
				byte[] bandwidth = ByteBuffer.allocate(5).putInt(WINDOW).put((byte) 2).array();
				send(new ContentChunk(header(2, 6), bandwidth, 0, bandwidth.length));
				// Under the lock of send, so no other thread's message is cut at the old size after it.
				synchronized (this) {
					send(new IntMessage(header(2, 1), CHUNK_SIZE));
					chunkSize = CHUNK_SIZE;
				}
				send(new UserControlWriter(header(2, 4), new UserControlMessage(6, (int) System.currentTimeMillis())));
				invoke(new InvokeMessage(message.invokeId, "_result", map("capabilities", 31),
						map("level", "status", "code", "NetConnection.Connect.Success", "description", "Connection succeeded.")));
				break;
			case "presentation.getPresentationInfo":
				Room room = room(meeting);
				synchronized (room) {
					invoke(new InvokeMessage(message.invokeId, "_result", null,
							map("presentation", new LinkedHashMap<>(room.presentation == null ? presentation : room.presentation))));
				}
				break;
			case "chat.sendPublicMessage":
				chat(this, (Map<String, Object>) message.arguments);
				break;
			case "chat.sendPublicChatHistory":
				call("ChatRequestMessageHistoryReply", room(meeting).history.toArray());
				break;
			case "voiceconf.call":
				conference = String.valueOf(args[2]);
				break;
			case "createStream":
				invoke(new InvokeMessage(message.invokeId, "_result", null, streams.incrementAndGet()));
				break;
			case "play":
				// Only the stream id is kept: this stub sends no StreamBegin user control and no
				// NetStream.Play.Start status on play, both of which RTMP servers send before the
				// media starts.
				stream = streamId;
				break;
			default:
				if (message.invokeId != 0)
					invoke(new InvokeMessage(message.invokeId, "_error", null,
							map("level", "error", "code", "NetConnection.Call.Failed", "description", "Method not found (" + message.commandName + ")")));
			}
		}

		/** Shared object messages (type 19): Use, Release. */
		@Override
		public void onCommand(int timestamp, SharedObjectMessage message) {
			// Only Use (1) and Release (2) act here: a client's change, remove or send-message
			// events are dropped, while the RTMP specification has the server apply a requested
			// change, bump the version and tell the other users of the shared object.
			for (Object item : message.events) {
				SharedObjectEvent event = (SharedObjectEvent) item;
				switch (event.type) {
				case 1:
					use(this, message.name);
					break;
				case 2:
					leave(this, message.name);
					break;
				}
			}
		}
	}
}
