/*
 * Holds a shared-object command: a name, a version, a persistence flag and an ordered event list.
 * Equality goes through MessageComparator, which compares events in order.
 */
package com.media.protocol.rtmp.message;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * SharedObject命令的消息对象
 */
public final class SharedObjectMessage implements Serializable {

	public String name;
	public int version;
	public boolean persistent;
	public List events;

	public SharedObjectMessage() {
	}

	public SharedObjectMessage(String name, int version, boolean persistent) {
		// Starts with an empty LinkedList so events can be appended.
		this(name, version, persistent, new LinkedList());
	}

	public SharedObjectMessage(String name, int version, boolean persistent, List events) {
		this.name = name;
		this.version = version;
		this.persistent = persistent;
		// The list is stored as given, so the caller and this message share it.
		this.events = events;
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o != null)
			if (o == this) {
				result = true;
			} else if (o instanceof SharedObjectMessage) {
				result = MessageComparator.isSameSharedObject(this, (SharedObjectMessage) o);
			}
		return result;
	}

	@Override
	public int hashCode() {
		// Only the name is hashed, with 0 for a null name.
		return this.name == null ? 0 : this.name.hashCode();
	}

	@Override
	public String toString() {
		// The events print element by element through toArray.
		return "SharedObjectMessage [" + this.name + "," + this.version + "," + this.persistent + ","
				+ Arrays.toString(this.events.toArray()) + "]";
	}
}
