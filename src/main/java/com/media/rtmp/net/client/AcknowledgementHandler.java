package com.media.rtmp.net.client;

import com.e.d.a.EmptyStatsListener;

import java.io.IOException;

/**
 * Sends an acknowledgement for the bytes read.
 */
final class AcknowledgementHandler extends EmptyStatsListener {

        /** The connection. */
        final RtmpConnection connection;

        /**
         * Instantiates a new acknowledgement handler.
         *
         * @param connection the connection
         */
        public AcknowledgementHandler(RtmpConnection connection) {
                this.connection = connection;
        }

        @Override
        public void onBytesRead(long bytesRead) {
                try {
                        // A failed send is reported as an I/O error, which then closes the
                        // connection on the dispatcher.
                        connection.channel.setBandwidth(bytesRead);
                } catch (IOException ex) {
                        connection.reportIoError(connection.callback, "Failed to send 'Acknowledgement' " + bytesRead +
                                " event", ex);
                }
        }
}
