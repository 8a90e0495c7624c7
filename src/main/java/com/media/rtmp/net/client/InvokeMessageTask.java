/*
 * Routes one incoming invoke message on the dispatcher thread. On stream 0, _result and _error
 * complete the matching pending invocation from the connection's queue, and onStatus goes to the
 * connection callback. Other commands on stream 0 are invoked on param, with an InvokeResponder to
 * answer them. On any other stream id the message goes to that stream's observer by command name,
 * and commands it does not name are also invoked on param.
 */
package com.media.rtmp.net.client;

import com.media.protocol.rtmp.message.InvokeMessage;
import com.e.d.a.transport.ParamUtils;
import com.e.d.a.transport.PendingInvocation;

/**
 * The Class InvokeMessageTask.
 */
class InvokeMessageTask implements Runnable
{

    /** The connection. */
    final RtmpConnection connection;
    
    /** The stream id. */
    final int streamId;
    
    /** The message. */
    final InvokeMessage message;
    
    /** The command listener. */
    final Object param;

    /**
     * Instantiates a new invoke message task.
     *
     * @param connection the connection
     * @param streamId the stream id
     * @param message the message
     * @param command the command listener
     */
    InvokeMessageTask(RtmpConnection connection, int streamId, InvokeMessage message, Object command)
    {
        this.connection = connection;
        this.streamId = streamId;
        this.message = message;
        param = command;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
        if (streamId == 0)
        {
            // Only commands starting with an underscore are treated as replies. An underscore
            // command other than _result or _error falls through to the method invoker below.
            if (message.commandName.charAt(0) == '_')
            {
                if ("_result".equals(message.commandName))
                {
                    // A null here means no pending invocation matched. An invokeId of 0 marks a
                    // message that expects no match, so only non-zero ids are logged.
                    PendingInvocation pending = connection.invocationQueue.take(message);
                    if (pending == null)
                    {
                        if (message.invokeId != 0)
                        {
                            connection.logger.log(2, "Received _result of unknown invocation", null, connection.invocationQueue
                                    .getLastId(), message.invokeId, message.commandObject, message.arguments);
                        }
                    } else
                    {
                        // The matched invocation is removed by take, so a repeated reply with the
                        // same id finds nothing the second time.
                        pending.invocation.onResult(message.arguments);
                    }
                    return;
                }
                if ("_error".equals(message.commandName))
                {
                    PendingInvocation pending = connection.invocationQueue.take(message);
                    if (pending == null)
                    {
                        if (message.invokeId != 0)
                        {
                            connection.logger.log(2, "Received _error of unknown invocation", null, connection.invocationQueue
                                    .getLastId(), message.invokeId, message.commandObject, message.arguments);
                        }
                    } else
                    {
                        // Unlike _result, the error arguments are turned into a Map, so the Map
                        // overload of onResult receives them.
                        pending.invocation.onResult(ParamUtils.toMap(message.arguments));
                    }
                    return;
                }
            } else if ("onStatus".equals(message.commandName))
            {
                connection.callback.onStatus(ParamUtils.getResultMap(message));
                return;
            }
            // The responder sends _result or _error back only when this message's invokeId is
            // non-zero.
            connection.methodInvoker.invoke(param, message.commandName, new InvokeResponder(connection, message), ParamUtils
                    .toArgArray(message.arguments));
        } else
        {
            // Passing true logs a missing stream, and findStream then returns the shared default
            // stream, so the dispatch below runs in every case.
            NetStreamInfo stream = connection.findStream(streamId, true, message);
            if ("onStatus".equals(message.commandName))
            {
                // The status map is stored on the stream so that closeStream can later check its
                // code before it sends its own stop or unpublish status.
                stream.properties = ParamUtils.getResultMap(message);
                stream.observer.onStatus(stream.properties);
            } else if ("onMetaData".equals(message.commandName))
            {
                stream.observer.onMetaData(ParamUtils.getResultMap(message));
            } else if ("onPlayStatus".equals(message.commandName))
            {
                stream.observer.onPlayStatus(ParamUtils.getResultMap(message));
            } else if ("onCuePoint".equals(message.commandName))
            {
                stream.observer.onCuePoint(ParamUtils.getResultMap(message));
            } else if ("@setDataFrame".equals(message.commandName))
            {
                // For @setDataFrame the command object, cast to String, is used as the event name.
                stream.observer.onEvent((String) message.commandObject, ParamUtils.toMap(message.arguments));
            } else if (!"closeStream".equals(message.commandName))
            {
                stream.observer.onEvent(message.commandName, ParamUtils.getResultMap(message));
                connection.methodInvoker.invoke(param, message.commandName, new InvokeResponder(connection, message), ParamUtils
                        .concatArgs(message.commandObject, message.arguments));
            }
        }
    }

}
