/*
 * Turns a connection's status reports into ConnectListener calls and a volatile closed flag that
 * command threads poll. Any report whose code is not the connect-success string marks the handler
 * closed and calls onFailed.
 */
package com.belrefen.zhibo.audio;

import com.e.d.d.ClientContext;
import com.e.d.d.NetStatusListener;

import java.util.Map;

public final class ConnectionStatusHandler extends NetStatusListener {

	private ConnectListener listener;
	public volatile boolean closed = false;

	public ConnectionStatusHandler(ConnectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onIoError(ClientContext connection,
		String message) {
	}

	@Override
	public void onNetStatus(ClientContext connection,
		Map info) {
		Object code = info.get("code");
		if (!"NetConnection.Connect.Success".equals(code)) {
			closed = true;
			if (null != listener) {
				listener.onFailed();
			}
		} else {
			if (null != listener) {
				listener.onConnected();
			}
		}
	}

	public void close() {
		closed = true;
		listener = null;
	}
}
