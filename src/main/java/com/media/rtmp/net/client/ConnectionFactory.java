/*
 * Builds a connection from a URI scheme, host, port and parameter map.
 */
package com.media.rtmp.net.client;

import com.e.d.a.Connection;

import java.util.Map;

public interface ConnectionFactory {
    Connection createConnection(String scheme, String host, int port, Map parameters);
}
