/*
 * Declares the protocol-side operations that the public client classes drive on one connection.
 * connect runs first, over a given transport and with a callback for events. After it, shared
 * objects are opened, server methods are called, and streams and shared objects are closed, until
 * close ends the connection. getState shows progress and getNetStats exposes the layer's counters.
 */
package com.media.rtmp.net.client;

import com.e.d.ProtocolLayerInfo;
import com.e.d.ResponseCallback;
import com.e.d.a.Connection;
import com.e.d.d.ClientContext;
import com.e.d.d.SharedObject;
import com.media.rtmp.client.ByteCounter;

import java.util.Map;

/**
 * Protocol side of a connection, driven by the public client classes.
 */
public interface ConnectionListener {

	/** 0 to 2 while connecting, 3 connected, 5 closed. */
	int getState();

	/** Closes the connection; params is the status reported, null for NetConnection.Connect.Closed. */
	void close(Map params);

	void connect(ClientContext context, Connection transport, String tcUrl, String app, ConnectionCallback callback, Object... args);

	void createSharedObject(ClientContext context, SharedObject sharedObject, String persistType, ConnectionCallback callback);

	void closeStream(ByteCounter stream);

	void closeSharedObject(SharedObject sharedObject);

	/** Calls a server method; a null callback makes it a notification. */
	void call(String command, ResponseCallback callback, Object... params);

	ProtocolLayerInfo getNetStats();
}
