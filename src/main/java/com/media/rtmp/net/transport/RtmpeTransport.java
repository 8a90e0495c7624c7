/*
 * Fixes ssl to false, so both schemes get a plain Socket from RtmpTcpTransport and share its
 * connect and poll behaviour.
 */
package com.media.rtmp.net.transport;

import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Plain TCP transport of the rtmp and rtmpe schemes. RTMPE's encryption belongs to the handshake
 * (asked for by "__use_encryption__"), not to the socket.
 */
public final class RtmpeTransport extends RtmpTcpTransport {

	public RtmpeTransport(ScheduledExecutorService executor, Map parameters, String host, int port) {
		super(executor, parameters, false, host, port);
	}
}
