/*
 * Handles the reply to the connect invocation. A success code moves the connection to state 3 and
 * sends the window acknowledgement size, any other reply sets state 5, and in both cases the reply
 * map goes on to the callback's onStatus.
 */
package com.media.rtmp.net.client;

import com.e.d.ResponseCallback;
import com.e.d.a.transport.ParamUtils;

import java.io.IOException;
import java.util.Map;

/**
 * Handles the response to the connect command.
 */
final class ConnectResponder implements ResponseCallback {

        /** The connection. */
        final RtmpConnection connection;

        /**
         * Instantiates a new connect responder.
         *
         * @param connection the connection
         */
        public ConnectResponder(RtmpConnection connection) {
                this.connection = connection;
        }

        @Override
        public void onResult(Object result) {
                Map results = ParamUtils.toMap(result);
                if ("NetConnection.Connect.Success".equals(results.get("code"))) {
                        connection.setState(3);
                        try {
                                // A failure to send the window size is only logged, so the state
                                // stays 3 and onStatus still runs.
                                connection.channel.setWindowSize(connection.windowAckSize);
                        } catch (IOException ex) {
                                connection.logger.log(2, "Failed to send 'WindowAcknowledgementSize' event",
                                        ex, connection.windowAckSize);
                        }
                } else {
                        connection.setState(5);
                }
                connection.callback.onStatus(results);
        }

        /**
         * Map replies skip the state change and go straight to onStatus.
         */
        @Override
        public void onResult(Map result) {
                connection.callback.onStatus(result);
        }
}
