/*
 * Gives the code that handles a connection's events access to its settings map, its AMF encoding
 * and the client object for server calls.
 */
package com.e.d.d;

import com.e.d.AmfEncoding;

import java.util.Map;

/**
 * Client side of a connection: its parameters, its AMF encoding and the object whose methods the
 * server may call. Status listeners ({@link NetStatusListener}) get it as their source.
 */
public interface ClientContext {

	/** Encoding of a connection that does not choose another. */
	AmfEncoding DEFAULT_ENCODING = AmfEncoding.AMF0;

	Map getParameters();

	AmfEncoding getEncoding();

	/** The client object that receives the server's calls. */
	Object getDefaultParam();
}
