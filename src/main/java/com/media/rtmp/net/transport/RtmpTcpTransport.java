package com.media.rtmp.net.transport;

import java.io.IOException;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import javax.net.ssl.SSLSocketFactory;

/**
 * TCP transport; with ssl set (rtmps) the socket is a TLS one.
 */
public class RtmpTcpTransport extends RtmpTransport {

	private final boolean ssl;

	public RtmpTcpTransport(ScheduledExecutorService executor, Map parameters, boolean ssl, String host, int port) {
		super(executor, parameters, host, port);
		this.ssl = ssl;
	}

	@Override
	Socket createSocket() throws IOException {
		return ssl ? SSLSocketFactory.getDefault().createSocket() : new Socket();
	}
}
