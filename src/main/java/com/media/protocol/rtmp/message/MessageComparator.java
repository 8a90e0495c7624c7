/*
 * Supplies the field-by-field comparisons used by the message classes' equals methods, comparing
 * nested values with DeepEquals.
 */
package com.media.protocol.rtmp.message;

import com.media.protocol.amf0.DeepEquals;

/**
 * 为实现Message的equals服务
 */
public final class MessageComparator {
	public static boolean isSameInvoke(InvokeMessage msg, InvokeMessage msg2) {
		// All four fields must match, with deep comparison for the command object and the
		// arguments.
		return (msg.invokeId == msg2.invokeId) && (msg.commandName.equals(msg2.commandName))
				&& (DeepEquals.deepEquals(msg.commandObject, msg2.commandObject))
				&& (DeepEquals.deepEquals(msg.arguments, msg2.arguments));
	}

	public static boolean isSameSharedObject(SharedObjectMessage msg, SharedObjectMessage msg2) {
		// Names match without regard to case, so "Chat" and "chat" count as the same.
		if (!msg.name.equalsIgnoreCase(msg2.name))
			return false;
		if (msg.version != msg2.version)
			return false;
		if (msg.persistent != msg2.persistent)
			return false;
		if (msg.events.size() != msg2.events.size())
			return false;

		int size = msg.events.size();
		// Events are compared pairwise in list order, so the same events in another order do not
		// match.
		for (int i = 0; i < size; i++)
			if (!isSameSharedEvent((SharedObjectEvent) msg.events.get(i), (SharedObjectEvent) msg2.events.get(i)))
				return false;
		return true;
	}

	public static boolean isSameSharedEvent(SharedObjectEvent event, SharedObjectEvent event2) {
		// Type, key and value are all compared here, while SharedObjectEvent.equals compares only
		// the key.
		return (event.type == event2.type) && (DeepEquals.deepEquals(event.key, event2.key))
				&& (DeepEquals.deepEquals(event.value, event2.value));
	}
}
