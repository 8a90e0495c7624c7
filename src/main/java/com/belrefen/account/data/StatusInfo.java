/*
 * Holds an integer state and a message, set and read through plain accessors without checks.
 */
package com.belrefen.account.data;

public class StatusInfo {
	private int state;
	private String message;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
