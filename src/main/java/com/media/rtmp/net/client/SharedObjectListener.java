package com.media.rtmp.net.client;

import com.media.protocol.rtmp.message.SharedObjectMessage;

/**
 * Sends the messages of a shared object over the connection.
 */
class SharedObjectListener implements ResultListener
{

    /** The connection. */
    final RtmpConnection connection;
    
    /** The callback. */
    final ConnectionCallback callback;

    /**
     * Instantiates a new shared object listener.
     *
     * @param connection the connection
     * @param callback the callback
     */
    SharedObjectListener(RtmpConnection connection, ConnectionCallback callback)
    {
        this.connection = connection;
        this.callback = callback;
    }

    @Override
    public void onResult(SharedObjectMessage message)
    {
        // Send failures are reported to this shared object's own callback; the boolean result is
        // not used here.
        connection.sendSharedObjectMessage(message, callback);
    }
}
