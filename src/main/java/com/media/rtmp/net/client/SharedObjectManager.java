/*
 * Keeps one remote shared object in step with the server. open and close send Use and Release
 * messages through the ResultListener. dispatch takes each message the server returns, records its
 * version, and turns its events into calls on the SharedObject and its owner. The version recorded
 * by dispatch is the one the next outgoing message carries, and reset drops it back to 0.
 */
package com.media.rtmp.net.client;

import com.e.d.a.ConnectParams;
import com.e.d.d.SharedObject;
import com.e.d.d.SharedObjectChange;
import com.media.protocol.rtmp.message.SharedObjectEvent;
import com.media.protocol.rtmp.message.SharedObjectMessage;
import com.media.rtmp.invoke.MethodInvoker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Client side of one remote shared object: opens and releases it, follows its version and turns
 * the server's events into change lists, status maps and method calls.
 */
final class SharedObjectManager {

	private final String name;
	private final boolean persistent;
	private final SharedObject sharedObject;
	private final ResultListener sender;
	/**
	 * Starts as null and must be set before a SendMessage (6) event arrives, because dispatch
	 * calls it with no check.
	 */
	private MethodInvoker methodInvoker = null;
	private int version = 0;

	SharedObjectManager(SharedObject sharedObject, ConnectionCallback callback, ResultListener sender) {
		this.name = sharedObject.getName();
		this.persistent = sharedObject.isPersistent();
		this.sharedObject = sharedObject;
		this.sender = sender;
	}

	/**
	 * A manager with no shared object behind it; the events it gets are dropped.
	 */
	SharedObjectManager(String name, boolean persistent, ConnectionCallback callback, ResultListener sender) {
		this.name = name;
		this.persistent = persistent;
		this.sharedObject = null;
		this.sender = sender;
	}

	String getName() {
		return name;
	}

	void setMethodInvoker(MethodInvoker methodInvoker) {
		this.methodInvoker = methodInvoker;
	}

	/** Sends Use (event 1). */
	void open() {
		send(1);
	}

	/** Sends Release (event 2). */
	void close() {
		send(2);
	}

	/** Forgets the version, so the next synchronisation starts from scratch. */
	void reset() {
		version = 0;
	}

	/**
	 * With a null sender, open and close do nothing. Otherwise each call sends one message holding
	 * a single event of the given type, tagged with the current version and the persistence flag.
	 */
	private void send(int eventType) {
		if (sender != null) {
			SharedObjectMessage message = new SharedObjectMessage(name, version, persistent);
			message.events.add(new SharedObjectEvent(eventType));
			sender.onResult(message);
		}
	}

	/**
	 * Clear (8), Success (5), Change (4) and Remove (9) become one change list; Status (7) goes to
	 * the listeners as a map and SendMessage (6) calls the owner's method.
	 */
	void dispatch(SharedObjectMessage message) {
		// Recorded before the null check, so even a manager with no shared object keeps the
		// version that its next Use or Release carries.
		version = message.version;
		if (sharedObject == null) {
			return;
		}
		List changes = new ArrayList();
		for (Iterator iterator = message.events.iterator(); iterator.hasNext();) {
			SharedObjectEvent event = (SharedObjectEvent) iterator.next();
			switch (event.type) {
			case 8:
				changes.add(new SharedObjectChange(SharedObjectChange.CLEAR));
				break;
			case 5:
				changes.add(new SharedObjectChange(SharedObjectChange.SUCCESS));
				break;
			case 4:
				changes.add(new SharedObjectChange(SharedObjectChange.CHANGE));
				break;
			case 9:
				changes.add(new SharedObjectChange(SharedObjectChange.DELETE));
				break;
			case 7:
				// The status event carries the code as key and the level as value.
				sharedObject.notifyMap(ConnectParams.createEvent(event.key, String.valueOf(event.value), null));
				break;
			case 6:
				// The event value must be an Object[] of call arguments, or the cast fails.
				methodInvoker.invoke(sharedObject.getOwner(), event.key, null, (Object[]) event.value);
				break;
			}
		}
		// Changes are gathered into one notifyList call after the loop, while Status and
		// SendMessage events act at once. A message of Clear, Status, Change therefore notifies
		// the status map first, then the list [CLEAR, CHANGE]. A message with no change events
		// sends no list.
		if (!changes.isEmpty()) {
			sharedObject.notifyList(changes);
		}
	}
}
