package com.media.rtmp.net.client;

import com.media.rtmp.invoke.ResultHandler;
import com.e.d.a.ConnectParams;
import com.media.protocol.rtmp.message.InvokeMessage;
import com.e.d.a.transport.ParamUtils;

import java.util.Arrays;

/**
 * Answers an incoming invocation with a _result or _error message.
 */
final class InvokeResponder implements ResultHandler {

		/** The connection. */
		final RtmpConnection connection;

		/** The message. */
		private final InvokeMessage message;

		/**
		 * Instantiates a new invoke responder.
		 *
		 * @param connection the connection
		 * @param invokeMessage the invoke message
		 */
		public InvokeResponder(RtmpConnection connection, InvokeMessage invokeMessage) {
				this.connection = connection;
				message = invokeMessage;
		}

		/**
		 * On error.
		 *
		 * @param exception
		 *            the exception
		 */
		@Override
		public void onError(Exception exception) {
				connection.logger.log(2, "Method invocation failure", exception, new Object[] {
						message.commandName,
						Arrays.toString(ParamUtils.concatArgs(message.commandObject, message.arguments))
				});
				// Only invocations with a nonzero invokeId get a reply.
				if (message.invokeId != 0) {
						// Every failure gets the same Call.Failed status with the "Not found"
						// description, whatever the exception. The reply reuses the request's id
						// so the peer can match it.
						connection.sendInvoke(message.invokeId, 0, 0, "_error", null, ConnectParams.createError(
								"NetConnection.Call.Failed", "Not found"), null);
				}
		}

		/**
		 * On result.
		 *
		 * @param message
		 *            the message
		 */
		@Override
		public void onResult(Object message) {
				if (this.message.invokeId != 0)
						connection.sendInvoke(this.message.invokeId, 0, 0, "_result", null, message, null);
		}
}
