/*
 * Callbacks for a connection's outcome: connected or failed.
 */
package com.belrefen.zhibo.audio;

public interface ConnectListener {

	public void onConnected();

	public void onFailed();
}
