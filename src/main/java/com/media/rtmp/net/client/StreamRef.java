/*
 * Extends ByteCounter with access to the NetStreamInfo record behind the handle.
 */
package com.media.rtmp.net.client;

import com.media.rtmp.client.ByteCounter;

/**
 * Stream handle that knows its stream record.
 */
interface StreamRef extends ByteCounter {

	NetStreamInfo getStream();
}
