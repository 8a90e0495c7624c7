/*
 * A ClientListener in which every callback has an empty body, so a subclass overrides only the
 * events it cares about and all other events are dropped silently.
 */
package com.e.d.a;

import com.media.protocol.session.chunk.MessageHeader;
import com.media.protocol.rtmp.message.InvokeMessage;
import com.media.protocol.rtmp.message.SharedObjectMessage;
import com.media.protocol.rtmp.message.UserControlMessage;
import com.media.protocol.stream.StreamEvent;

/**
 * Basic implementation of {@linkplain ClientListener} which does nothing.
 * Doesn't provide any problem-handling actions.
 *
 */
public class EmptyClientListener implements ClientListener {

	@Override
	public void beginRead() {
	}

	@Override
	public void endRead() {
	}

	@Override
	public void beginWrite() {
	}

	@Override
	public void endWrite() {
	}

	/**
	 * Failures are discarded along with their code and cause, so a subclass that must react to a
	 * failure has to override this.
	 */
	@Override
	public void onFailure(int code, String message, Exception cause) {
	}

	/**
	 * The error message and exception are ignored; nothing is logged or rethrown.
	 */
	@Override
	public void onError(String message, Exception cause) {
	}

	@Override
	public void onInfo(String message) {
	}

	/**
	 * The format string and arguments are never formatted here, so log calls cost nothing beyond
	 * the varargs array.
	 */
	@Override
	public void onLog(String format, Object... args) {
	}

	@Override
	public void onWarning(String message) {
	}

	@Override
	public void onStatus(MessageHeader header) {
	}

	@Override
	public void onEvent(int channelId, int timestamp, StreamEvent eventParams) {
	}

	@Override
	public void onPing(int type, int timestamp) {
	}

	@Override
	public void onReset() {
	}

	@Override
	public void onStream(int type, UserControlMessage message) {
	}

	@Override
	public void onCommand(int channelId, SharedObjectMessage message) {
	}

	@Override
	public void onSetBuffer(int channelId, int bufferSize) {
	}

	@Override
	public void onStreamBegin(int channelId, int timestamp) {
	}

	@Override
	public void onStreamEnd(int channelId, int timestamp, InvokeMessage message) {
	}

	@Override
	public void onStreamReset(int channelId, int timestamp, StreamEvent eventParams) {
	}

	@Override
	public void onBufferEmpty(int channelId, int timestamp, InvokeMessage message) {
	}

	@Override
	public void onRequest(int channelId, int timestamp, InvokeMessage message) {
	}

	@Override
	public void onResponse(int channelId, int timestamp, StreamEvent eventParams) {
	}

	@Override
	public void onInvoke(int channelId, SharedObjectMessage message) {
	}

	/**
	 * Acknowledgements are ignored.
	 */
	@Override
	public void onAck(int requestId, int messageStreamId, InvokeMessage ack) {
	}

	@Override
	public void onAbort(int timestamp, int channelId) {
	}

	@Override
	public void onWindowAck(int requestId, long numBytes) {
	}

	/**
	 * The chunk body and any error passed with it are ignored, so errors reported this way go
	 * unnoticed unless this is overridden.
	 */
	@Override
	public void onChunk(int timestamp, int messageStreamId, int messageType,
			byte[] body, Exception error) {
	}
}
