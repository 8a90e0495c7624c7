/*
 * The handle of a playing stream that NetStream keeps and closes; it also reports the stream's
 * byte rate and client object.
 */
package com.media.rtmp.client;

/**
 * Handle of a media stream: its byte rate, its client object, and closing it.
 */
public interface ByteCounter {

	/** Bytes per second, as used for the stream's buffer length. */
	long getRate();

	/** The object whose methods the stream's data messages call. */
	Object getObject();

	void close();
}
