/*
 * Describes one change inside a shared-object message as a type, a key and a value. Its own equals
 * looks only at the key.
 */
package com.media.protocol.rtmp.message;

import java.io.Serializable;
import java.util.Arrays;

/**
 * SharedObject里的事件
 */
public final class SharedObjectEvent implements Serializable {

	public int type;
	public String key;
	public Object value;

	public SharedObjectEvent() {
	}

	/**
	 * Key and value are left null, for event types that carry no data.
	 */
	public SharedObjectEvent(int type) {
		this.type = type;
		this.key = null;
		this.value = null;
	}

	public SharedObjectEvent(int type, String key, Object value) {
		this.type = type;
		this.key = key;
		this.value = value;
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o != null)
			if (o == this) {
				result = true;
			} else if (o instanceof SharedObjectEvent) {
				SharedObjectEvent event = (SharedObjectEvent) o;
				// Only the key decides equality, so events of different type with the same key are
				// equal. An event with a null key equals only itself.
				result = (this.key != null) && (this.key.equals(event.key));
			}
		return result;
	}

	@Override
	public int hashCode() {
		// Hashing the key alone matches equals; every null-key event hashes to 0.
		return this.key == null ? 0 : this.key.hashCode();
	}

	@Override
	public String toString() {
		return "SharedObjectMessage.Event [" + this.type + "," + this.key + ","
				+ (this.value instanceof Object[] ? Arrays.toString((Object[]) this.value) : this.value) + "]";
	}
}
