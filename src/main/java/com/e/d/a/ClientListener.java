/*
 * Declares the callbacks through which RTMP session events are reported: the bracketing of reads
 * and writes, failures, errors, warnings and log text, status headers, stream and control events,
 * shared-object and invoke messages, acknowledgements and raw chunks. ClientSession.setListener
 * takes an implementation of it. Every method is abstract, so an implementer must supply all of
 * them; EmptyClientListener provides empty versions to extend.
 */
package com.e.d.a;

import com.media.protocol.session.chunk.MessageHeader;
import com.media.protocol.rtmp.message.InvokeMessage;
import com.media.protocol.rtmp.message.SharedObjectMessage;
import com.media.protocol.rtmp.message.UserControlMessage;
import com.media.protocol.stream.StreamEvent;

/**
 * Base interface for listener of RTMP events
 *
 */
public interface ClientListener {

	/** Before the bytes that arrived are read. */
	public abstract void beginRead();

	public abstract void endRead();

	/** Before the queued messages are written. */
	public abstract void beginWrite();

	public abstract void endWrite();

	/**
	 * Carries a numeric code next to the message and the exception given as cause.
	 */
	public abstract void onFailure(int code, String message, Exception cause);

	public abstract void onError(String message, Exception cause);

	public abstract void onInfo(String message);

	/**
	 * The format string and its arguments arrive separately, so how or whether they are formatted
	 * is left to the implementation.
	 */
	public abstract void onLog(String format, Object... args);

	public abstract void onWarning(String message);

	public abstract void onStatus(MessageHeader header);

	public abstract void onEvent(int channelId, int timestamp, StreamEvent eventParams);

	public abstract void onPing(int type, int timestamp);

	public abstract void onReset();

	public abstract void onStream(int type, UserControlMessage message);

	public abstract void onCommand(int channelId, SharedObjectMessage message);

	public abstract void onSetBuffer(int channelId, int bufferSize);

	public abstract void onStreamBegin(int channelId, int timestamp);

	public abstract void onStreamEnd(int channelId, int timestamp, InvokeMessage message);

	public abstract void onStreamReset(int channelId, int timestamp, StreamEvent eventParams);

	public abstract void onBufferEmpty(int channelId, int timestamp, InvokeMessage message);

	public abstract void onRequest(int channelId, int timestamp, InvokeMessage message);

	public abstract void onResponse(int channelId, int timestamp, StreamEvent eventParams);

	public abstract void onInvoke(int channelId, SharedObjectMessage message);

	public abstract void onAck(int requestId, int messageStreamId, InvokeMessage ack);

	/** Abort message on the channel. */
	public abstract void onAbort(int timestamp, int channelId);

	/**
	 * The byte count is a long, unlike the int ids and timestamps used elsewhere in this
	 * interface.
	 */
	public abstract void onWindowAck(int requestId, long numBytes);

	/**
	 * One call can deliver a chunk body together with an Exception, along with its timestamp,
	 * message stream id and message type.
	 */
	public abstract void onChunk(int timestamp, int messageStreamId, int messageType, byte[] body, Exception error);
}
