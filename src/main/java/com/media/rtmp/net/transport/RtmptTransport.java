/*
 * Makes every connect fail at its first step: createSocket throws before any socket or stream
 * exists. The poll is therefore never scheduled, and close only marks the transport closed.
 */
package com.media.rtmp.net.transport;

import java.io.IOException;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

/**
 * RTMPT (RTMP tunnelled over HTTP) transport. The HTTP tunnel is not implemented, so connect
 * fails with an IOException.
 */
public final class RtmptTransport extends RtmpTransport {

	public RtmptTransport(ScheduledExecutorService executor, Map parameters, boolean ssl, String host, int port) {
		super(executor, parameters, host, port);
	}

	@Override
	Socket createSocket() throws IOException {
		throw new IOException("RTMPT not supported");
	}
}
