/*
 * Holds a command call: an id, a command name, a command object and arguments. An invokeId of 0
 * marks a notify, which changes hashCode and toString. Equality is delegated to MessageComparator.
 */
package com.media.protocol.rtmp.message;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 方法调用（Invoke/Notify）的消息对象
 */
public final class InvokeMessage implements Serializable {

	public int invokeId;
	public String commandName;
	public Object commandObject;
	public Object arguments;

	public InvokeMessage() {
	}

	public InvokeMessage(int invokeId, String commandName, Object commandObject, Object arguments) {
		this.invokeId = invokeId;
		this.commandName = commandName;
		this.commandObject = commandObject;
		this.arguments = arguments;
	}

	/**
	 * Leaves invokeId at 0, so the message is treated as a notify.
	 */
	public InvokeMessage(String commandName, Object commandObject, Object arguments) {
		this.invokeId = 0;
		this.commandName = commandName;
		this.commandObject = commandObject;
		this.arguments = arguments;
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o != null)
			if (o == this) {
				result = true;
			} else if (o instanceof InvokeMessage) {
				result = MessageComparator.isSameInvoke(this, (InvokeMessage) o);
			}
		return result;
	}

	@Override
	public int hashCode() {
		// This stays consistent with equals, since equal messages share both invokeId and
		// commandName.
		return this.invokeId == 0 ? this.commandName.hashCode() : this.invokeId;
	}

	@Override
	public String toString() {
		// Array arguments print element by element, for example [a, b] instead of an array
		// identity string.
		return (this.invokeId == 0 ? "Notify [" : "Invoke [" + this.invokeId + ",") + this.commandName + ","
				+ this.commandObject + ","
				+ (this.arguments instanceof Object[] ? Arrays.toString((Object[]) this.arguments) : this.arguments)
				+ "]";
	}
}
