/*
 * The view of a shared object that listeners receive: its name, persistence and client object,
 * plus the two calls that pass a change list or a status map on to its listeners.
 */
package com.e.d.d;

import java.util.List;
import java.util.Map;

/**
 * A shared object as its listeners ({@link RemoteSharedObjectListener}) see it.
 */
public interface SharedObject {

	String getName();

	boolean isPersistent();

	/** The client object that receives the server's "send" calls. */
	Object getOwner();

	/** Hands a change list (of {@link SharedObjectChange}) to the listeners. */
	void notifyList(List changes);

	/** Hands a status map ("code", "level") to the listeners. */
	void notifyMap(Map status);
}
