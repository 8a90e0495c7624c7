/*
 * Declares the one sink that a shared object's outgoing messages leave through.
 */
package com.media.rtmp.net.client;

import com.media.protocol.rtmp.message.SharedObjectMessage;

/**
 * Sends the outgoing messages of a shared object.
 */
interface ResultListener {

	void onResult(SharedObjectMessage message);
}
