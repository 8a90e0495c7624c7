/*
 * Holds a user-control event type with up to three integer values. Values the caller omits are -1,
 * and the free-form data field does not take part in equality or hashing.
 */
package com.media.protocol.rtmp.message;

import java.io.Serializable;

/**
 * UserControl命令的消息对象
 */
public final class UserControlMessage implements Serializable {
	/**
	 * Not compared in equals nor used in hashCode.
	 */
	public Object data;
	public final int eventType;
	public final int value1;
	public final int value2;
	public final int value3;

	public UserControlMessage(int eventType, int value1) {
		// value2 and value3 default to -1 to mark them as unused.
		this(eventType, value1, -1, -1);
	}

	public UserControlMessage(int eventType, int value1, int value2) {
		this(eventType, value1, value2, -1);
	}

	public UserControlMessage(int eventType, int value1, int value2, int value3) {
		this.eventType = eventType;
		this.value1 = value1;
		this.value2 = value2;
		this.value3 = value3;
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o != null)
			if (o == this) {
				result = true;
			} else if (o instanceof UserControlMessage) {
				UserControlMessage msg = (UserControlMessage) o;
				// All four integers must match; data is ignored.
				if ((this.eventType == msg.eventType) && (this.value1 == msg.value1) && (this.value2 == msg.value2)
						&& (this.value3 == msg.value3))
					result = true;
			}
		return result;
	}

	@Override
	public int hashCode() {
		// A plain sum of the four ints, so (0, 1, -1, -1) hashes to -1 and different messages can
		// collide.
		return this.eventType + this.value1 + this.value2 + this.value3;
	}

	@Override
	public String toString() {
		return "UserControlMessage [" + this.eventType + "," + this.value1 + "," + this.value2 + "," + this.value3
				+ "]";
	}
}
