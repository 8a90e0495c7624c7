package com.media.rtmp.net.client;

import com.e.d.a.ConnectParams;
import com.e.d.a.EmptyClientListener;
import com.media.protocol.session.chunk.MessageHeader;
import com.media.protocol.rtmp.message.InvokeMessage;
import com.media.protocol.rtmp.message.SharedObjectMessage;
import com.media.protocol.rtmp.message.UserControlMessage;
import com.e.d.a.transport.ClientConnection;
import com.media.protocol.stream.StreamEvent;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Handles the protocol events of the connection's channel.
 */
final class ProtocolHandler extends EmptyClientListener
{

    /** The connection. */
    final RtmpConnection connection;

    /**
     * Instantiates a new protocol handler.
     *
     * @param connection
     *            the connection
     */
    public ProtocolHandler(RtmpConnection connection)
    {
        this.connection = connection;
    }

    /**
     * On ping. Raised when server changes chunk size.
     *
     * @param channelId the channel id
     * @param val the val
     */
    @Override
    public void onPing(int channelId, int val)
    {
        connection.logger.log(0, "onSetChunkSize", null, val);
        // Sizes outside 128 to 65536 are logged and ignored, and the channel keeps its current
        // setting.
        if (val < 128 || val > 65536)
        {
            connection.logger.log(2, "Invalid chunk size", null, val);
        } else
        {
            connection.channel.setPeerBandwidth(val);
        }
    }

    /**
     * On unknown message.
     *
     * @param channelId
     *            the channel id
     * @param messageId
     *            the message id
     * @param size
     *            the size
     * @param chunk
     *            the chunk
     * @param e
     *            the e
     */
    @Override
    public void onChunk(int channelId, int messageId, int size, byte chunk[], Exception e)
    {
        // Unknown messages are only logged, and the log holds a dump of the whole raw chunk.
        connection.logger.log(3, "onUnknownMessage", e, Arrays.toString(chunk));
    }

    /**
     * On ack.
     *
     * @param channelId
     *            the channel id
     * @param messageId
     *            the message id
     * @param invokeMessage
     *            the invoke message
     */
    @Override
    public void onAck(int channelId, int messageId, InvokeMessage invokeMessage)
    {
        // Misses are not logged here; an unknown id uses defaultStream's object as the command
        // target.
        NetStreamInfo stream = connection.findStream(messageId, false, null);
        connection.dispatchInvoke(messageId, stream.bandwidth.getObject(), invokeMessage);
    }

    /**
     * On event.
     *
     * @param channelId
     *            the channel id
     * @param messageId
     *            the message id
     * @param streamEvent
     *            the stream event
     */
    @Override
    public void onEvent(int channelId, int messageId, StreamEvent streamEvent)
    {
        // Events for unknown stream ids go to defaultStream's listener.
        NetStreamInfo stream = connection.findStream(messageId, false, streamEvent);
        stream.listener.onEvent(streamEvent);
    }

    /**
     * On acknowledgement.
     *
     * @param channelId
     *            the channel id
     * @param bytesReceived
     *            the bytes received
     */
    @Override
    public void onWindowAck(int channelId, long bytesReceived)
    {
        connection.logger.log(0, "onAcknowledgement", null, bytesReceived);
        // After close the callback is null and no task is posted. The task reads the callback
        // again when it runs.
        if (connection.callback != null)
        {
            connection.postTask("onAcknowledgement", new AcknowledgementTask(this, bytesReceived));
        }
    }

    /**
     * On user control message.
     *
     * @param channelId
     *            the channel id
     * @param userControlMessage
     *            the user control message
     */
    @Override
    public void onStream(int channelId, UserControlMessage userControlMessage)
    {
        // Only types 6, 26, 1, 4 and 0 are acted on; all other types are logged.
        switch (userControlMessage.eventType)
        {
        case 6: // '\006'
            // A type 6 message is answered with a type 7 message carrying the same value1.
            userControlMessage = new UserControlMessage(7, userControlMessage.value1);
            connection.sendUserControl(userControlMessage);
            break;

        case 26: // '\032'
            // The type 27 reply carries key data from the channel's encryption state and is sent
            // only when that data exists. The cast requires the ClientConnection built in
            // buildChannelConfig.
            userControlMessage = new UserControlMessage(27, -1);
            userControlMessage.data = ((ClientConnection) connection.channel).getEncryptionState().keyData;
            if (userControlMessage.data != null)
            {
                connection.sendUserControl(userControlMessage);
            }
            break;

        case 1: // '\001'
            // For types 1, 4 and 0, stream id 0 is skipped, and streams with connected set get no
            // callback.
            if (userControlMessage.value1 > 0)
            {
                NetStreamInfo stream = connection.findStream(userControlMessage.value1, false, null);
                if (!stream.connected)
                {
                    stream.listener.onEnd();
                }
            }
            break;

        case 4: // '\004'
            if (userControlMessage.value1 > 0)
            {
                NetStreamInfo stream = connection.findStream(userControlMessage.value1, false, null);
                if (!stream.connected)
                {
                    stream.listener.onBufferEmpty();
                }
            }
            break;

        case 0: // '\0'
            if (userControlMessage.value1 > 0)
            {
                NetStreamInfo stream = connection
                        .findStream(userControlMessage.value1, false, userControlMessage);
                if (!stream.connected)
                {
                    stream.listener.onBegin();
                    // After onBegin, a type 3 message holding the stream id and the stream's
                    // getBandwidth value is sent back.
                    userControlMessage = new UserControlMessage(3, stream.bytesOut, stream
                            .getBandwidth());
                    connection.sendUserControl(userControlMessage);
                }
            }
            break;

        default:
            connection.logger.log(0, "onUserControlMessage", null, userControlMessage);
            break;
        }
    }

    /**
     * On command.
     *
     * @param channelId
     *            the channel id
     * @param sharedObjectMessage
     *            the shared object message
     */
    @Override
    public void onCommand(int channelId, SharedObjectMessage sharedObjectMessage)
    {
        connection.dispatchSharedObjectMessage(sharedObjectMessage);
    }

    /**
     * On failure.
     *
     * @param message
     *            the level
     * @param msg
     *            the description
     * @param extras
     *            the exception
     */
    @Override
    public void onFailure(int message, String msg, Exception extras)
    {
        // Only levels below 3 are logged; the rest are dropped.
        if (message < 3)
        {
            connection.logger.log(3, msg, extras);
        }
    }

    /**
     * On status.
     *
     * @param status
     *            the status
     */
    @Override
    public void onStatus(MessageHeader status)
    {
    }

    /**
     * On info.
     *
     * @param message
     *            the message
     */
    @Override
    public void onInfo(String message)
    {
        // An info event closes the connection with a NetConnection.Connect.Closed status that
        // carries the message.
        connection.reportNetStatus(connection.callback, ConnectParams.createStatus(
                "NetConnection.Connect.Closed", message), true);
    }

    /**
     * On error.
     *
     * @param message
     *            the message
     * @param e
     *            the e
     */
    @Override
    public void onError(String message, Exception e)
    {
        connection.reportIoError(connection.callback, message, e);
    }

    /**
     * On information.
     *
     * @param description
     *            the description
     * @param extras
     *            the extra arguments
     */
    @Override
    public void onLog(String description, Object... extras)
    {
        connection.logger.log(0, description, null, extras);
    }

    /**
     * On request.
     *
     * @param channelId
     *            the channel id
     * @param messageId
     *            the message id
     * @param invokeMessage
     *            the invoke message
     */
    @Override
    public void onRequest(int channelId, int messageId, InvokeMessage invokeMessage)
    {
        // Requests always use the context's default parameter, whatever the message id.
        connection.dispatchInvoke(messageId, connection.config.getDefaultParam(), invokeMessage);
    }

    /**
     * On response.
     *
     * @param channelId
     *            the channel id
     * @param messageId
     *            the message id
     * @param streamEvent
     *            the stream event
     */
    @Override
    public void onResponse(int channelId, int messageId, StreamEvent streamEvent)
    {
        NetStreamInfo stream = connection.findStream(messageId, false, streamEvent);
        stream.listener.onData(streamEvent);
    }

    /**
     * On invoke.
     *
     * @param channelId
     *            the channel id
     * @param sharedObjectMessage
     *            the shared object message
     */
    @Override
    public void onInvoke(int channelId, SharedObjectMessage sharedObjectMessage)
    {
        connection.dispatchSharedObjectMessage(sharedObjectMessage);
    }

    /**
     * On warning.
     *
     * @param message
     *            the message
     */
    @Override
    public void onWarning(String message)
    {
        // Warnings close the connection the same way onInfo does.
        connection.reportNetStatus(connection.callback, ConnectParams.createStatus(
                "NetConnection.Connect.Closed", message), true);
    }

    /**
     * On reset.
     */
    @Override
    public void onReset()
    {
        // Every shared object is reset.
        if (!connection.sharedObjects.isEmpty())
        {
            for (Iterator iterator = connection.sharedObjects.iterator(); iterator
                    .hasNext(); ((SharedObjectManager) iterator.next()).reset())
            {
            }
        }
    }

    /**
     * On window acknowledgement size.
     *
     * @param channelId
     *            the channel id
     * @param ackSize
     *            the ack size
     */
    @Override
    public void onStreamBegin(int channelId, int ackSize)
    {
        connection.logger.log(0, "onWindowAcknowledgementSize", null, ackSize);
        // The local acknowledgement size is half the announced value but never below 65536. For
        // example, 2500000 gives 1250000, and 100000 gives 65536.
        connection.channel.getStats().setAcknowledgementSize(Math.max(65536, ackSize / 2));
        if (connection.callback != null)
        {
            connection.callback.onWindowAck(ackSize);
        }
    }

    /**
     * On stream reset.
     *
     * @param channelId
     *            the channel id
     * @param messageId
     *            the message id
     * @param streamEvent
     *            the stream event
     */
    @Override
    public void onStreamReset(int channelId, int messageId, StreamEvent streamEvent)
    {
        NetStreamInfo stream = connection.findStream(messageId, false, streamEvent);
        stream.listener.onMessage(streamEvent);
    }

    /**
     * On stream end.
     *
     * @param channelId
     *            the channel id
     * @param messageId
     *            the message id
     * @param invokeMessage
     *            the invoke message
     */
    @Override
    public void onStreamEnd(int channelId, int messageId, InvokeMessage invokeMessage)
    {
        // Id 0 uses the context's default parameter. Any other id uses its stream's object, or
        // defaultStream's object when the id is unknown.
        if (messageId == 0)
        {
            connection.dispatchInvoke(messageId, connection.config.getDefaultParam(), invokeMessage);
        } else
        {
            NetStreamInfo fragment = connection.findStream(messageId, false, null);
            connection.dispatchInvoke(messageId, fragment.bandwidth.getObject(), invokeMessage);
        }
    }

    /**
     * On set peer bandwidth.
     *
     * @param channelId
     *            the channel id
     * @param val
     *            the val
     */
    @Override
    public void onSetBuffer(int channelId, int val)
    {
        connection.logger.log(0, "onSetPeerBandwidth", null, val);
        if (connection.callback != null)
        {
            connection.callback.onPeerBandwidth(val);
        }
    }

    /**
     * Dispatches the invoke message with the context's default parameter.
     *
     * @param channelId
     *            the channel id
     * @param messageId
     *            the message id
     * @param invokeMessage
     *            the invoke message
     */
    @Override
    public void onBufferEmpty(int channelId, int messageId, InvokeMessage invokeMessage)
    {
        // As in onRequest, the message id is passed on but the context's default parameter is
        // used.
        connection.dispatchInvoke(messageId, connection.config.getDefaultParam(), invokeMessage);
    }
}
