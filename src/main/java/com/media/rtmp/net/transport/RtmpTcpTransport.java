/*
 * Supplies the base transport with a plain or a TLS socket, chosen once by the ssl flag given at
 * construction. Connecting, timeouts and polling stay in RtmpTransport.
 */
package com.media.rtmp.net.transport;

import android.os.Build;

import java.io.IOException;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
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
		if (ssl) {
			// The socket is created unconnected, so RtmpTransport.connect applies its own connect
			// timeout. The TLS handshake starts implicitly on the first use of the socket's
			// streams.
			SSLSocket socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket();
			// Endpoint identification exists from API 24; older systems connect as before.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				SSLParameters params = socket.getSSLParameters();
				// HTTPS endpoint identification makes the handshake check the server certificate
				// against the host name, not only check its chain.
				params.setEndpointIdentificationAlgorithm("HTTPS");
				socket.setSSLParameters(params);
			}
			return socket;
		}
		return new Socket();
	}
}
