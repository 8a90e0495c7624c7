/*
 * Wraps an RtmpConnection with two threads of its own: a single-thread dispatcher for protocol
 * events and a single-thread scheduler given to the transport factory. connect parses the URL,
 * builds a transport for its protocol, host and port from the connection's parameters, then starts
 * the RTMP connect with the shared callback, which turns statuses and errors into listener
 * notifications. call, play and isConnected go straight to rtmp. After close, the two executors
 * accept no new tasks.
 */
package com.e.d.d;

import com.e.d.ResponseCallback;
import com.e.d.RtmpUrl;
import com.e.d.a.Connection;
import com.media.logging.ClientLogger;
import com.media.rtmp.net.client.ChannelWriter;
import com.media.rtmp.net.client.ConnectionBase;
import com.media.rtmp.net.client.ConnectionCallback;
import com.media.rtmp.net.client.DefaultConnectionFactory;
import com.media.rtmp.net.client.RtmpConnection;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * NetConnection: connects to an RTMP server, calls its methods and reports the net status to the
 * {@link NetStatusListener} listeners. Server calls go to the client object set with {@link #setClient(Object)}.
 */
public class NetConnection extends ConnectionBase {

	/**
	 * Package-visible so that RemoteSharedObject can open and close shared objects on this
	 * connection's RTMP session.
	 */
	final RtmpConnection rtmp = new RtmpConnection();

	/** Hands the connection's statuses and I/O errors to the listeners. */
	final ConnectionCallback callback = new ChannelWriter() {
		@Override
		public void onStatus(Map info) {
			notifyProperties(info);
		}

		@Override
		public void onError(String message) {
			notifyStatus(message);
		}
	};

	/** Runs the protocol events; the scheduler polls the socket. */
	private final ExecutorService dispatcher = Executors.newSingleThreadExecutor();
	private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

	public NetConnection() {
		// ConnectionBase gets null; the client object comes later through setClient.
		super(null);
		rtmp.setDispatcher(dispatcher);
		// If the parameters hold no "logger" entry, the cast lets null through to setLogger.
		rtmp.setLogger((ClientLogger) getParameters().get("logger"));
	}

	/** Adds a status listener. */
	public void addStatusListener(NetStatusListener listener) {
		addListener(listener);
	}

	/** Sets the object whose public methods the server calls. */
	public void setClient(Object client) {
		// A String is taken as a URL and connects with no extra arguments, instead of becoming the
		// client object.
		if (client instanceof String) {
			connect((String) client, new Object[0]);
			return;
		}
		setOwner(client);
	}

	/**
	 * Connects to url (protocol://host[:port]/app[/instance]); args follow the command object of
	 * "connect". The outcome comes as NetConnection.Connect.Success or .Failed.
	 */
	public void connect(String url, Object... args) {
		RtmpUrl target = RtmpUrl.parse(url);
		// Each connect builds a new factory, but every factory runs on this connection's one
		// scheduler thread.
		Connection transport = new DefaultConnectionFactory(scheduler).createConnection(target.protocol, target.host, target.port, getParameters());
		// Both the full url and RtmpUrl's relative form are passed on.
		rtmp.connect(this, transport, url, target.toRelativeUrl(), callback, args);
	}

	/** Calls a server method; with a null callback it is sent as a notification. */
	public void call(String method, ResponseCallback callback, Object... args) {
		rtmp.call(method, callback, args);
	}

	/** Plays the server's stream of that name: its audio messages go to listener. */
	public NetStream play(String name, com.e.d.d.b.StreamListener listener) {
		return new NetStream(rtmp.play(name, listener));
	}

	/** Whether the server accepted the connection and it is still open. */
	public boolean isConnected() {
		// Only state 3 counts as connected; any other value gives false.
		return rtmp.getState() == 3;
	}

	/** Closes the connection and stops its threads. */
	public void close() {
		// The RTMP session is closed first, while both executors still accept tasks. Their
		// shutdown then lets queued tasks finish but takes no new ones.
		rtmp.close(null);
		dispatcher.shutdown();
		scheduler.shutdown();
	}
}
