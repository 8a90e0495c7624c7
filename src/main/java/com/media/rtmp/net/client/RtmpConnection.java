/*
 * Client side of an RTMP connection. connect reads its settings from the client context, builds a
 * ClientConnection channel and sends the connect invocation, and ConnectResponder later sets the
 * state from the reply. Incoming channel events reach ProtocolHandler, which looks up streams and
 * shared objects here and posts work through postTask to the dispatcher, each task wrapped in
 * SafeTask. Outgoing calls go through sendInvoke, which records a PendingInvocation when given a
 * response callback, or through sendNotify, which expects no reply. setLogger and setDispatcher
 * must be called before connect, and close tears everything down and installs the placeholder
 * channel.
 */
package com.media.rtmp.net.client;

import com.media.logging.ClientLogger;
import com.e.d.AmfEncoding;
import com.e.d.ProtocolLayerInfo;
import com.e.d.ResponseCallback;
import com.media.rtmp.invoke.MethodInvoker;
import com.media.rtmp.client.ByteCounter;
import com.media.rtmp.client.NetStreamListener;
import com.e.d.d.ClientContext;
import com.e.d.d.SharedObject;
import com.media.rtmp.client.adapter.DefaultListener;
import com.e.d.a.ClientSession;
import com.e.d.a.ConnectParams;
import com.e.d.a.Connection;
import com.e.d.a.StatsListener;
import com.media.protocol.rtmp.message.InvokeMessage;
import com.media.protocol.rtmp.message.SharedObjectMessage;
import com.media.protocol.rtmp.message.UserControlMessage;
import com.e.d.a.transport.ClientConnection;
import com.e.d.a.transport.InvocationQueue;
import com.e.d.a.transport.NullEventHandler;
import com.e.d.a.transport.ParamUtils;
import com.e.d.a.transport.PendingInvocation;
import com.media.protocol.amf0.Externalizer;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The Class RtmpConnection.
 */
	public final class RtmpConnection extends BaseConnection
        implements ConnectionListener
{

        /** The Constant defaultChannel. */
        private static final ClientSession defaultChannel = new NullEventHandler();

        /** The Constant defaultStream. */
        private static final NetStreamInfo defaultStream = new NetStreamInfo(0, 0,
                new EncodingProvider(), new ChannelWriter(), new DefaultListener());

        /** The Constant defaultSharedObject. */
        private static final SharedObjectManager defaultSharedObject = new SharedObjectManager("test",
                false, new ChannelWriter(), null);

        /** The protocol handler. */
        private final ProtocolHandler protocolHandler = new ProtocolHandler(this);

        /** The dispatcher. */
        private ExecutorService dispatcher = null;

        /** The logger. */
        ClientLogger logger = null;

        /** The channel. */
        ClientSession channel = null;

        /** The invocation queue. */
        InvocationQueue invocationQueue = null;

        /** The id counter. */
        private AtomicInteger nextInvokeId = null;

        /** The streams. */
        private List streams = null;

        /** The shared objects. */
        List sharedObjects = null;

        /** The cached stats. */
        private ProtocolLayerInfo cachedStats = null;

        /** The config. */
        ClientContext config = null;

        /** The callback. */
        ConnectionCallback callback = null;

        /** The method invoker. */
        MethodInvoker methodInvoker = null;

        /** The stream buffer size. */
        private int streamBufferSize = 524288;

        /** The window ack size. */
        int windowAckSize = 131072;

        /** The buffer. */
        private byte[] buffer = null;

        /**
         * Instantiates a new rtmp connection.
         */
        public RtmpConnection()
        {
                // Passes the name "none" and flag false to BaseConnection, where the state starts
                // at 5 until connect runs.
                super("none", false);
        }

        /**
         * Builds the config.
         *
         * @param config the config
         * @param listener the listener
         * @return the client session
         */
        private ClientSession buildChannelConfig(Map config, StatsListener listener)
        {
                // Each setting is read by key and unboxed, so a missing key or a value of another
                // type throws here. connect calls this outside its try blocks.
                ClientConnection connection = new ClientConnection(((Integer) config.get("rcvBufSize")).intValue(),
                        ((Integer) config.get("sndBufSize")).intValue());
                connection.setConnectTimeout(((Integer) config.get("handshakeTimeout")).intValue());
                connection.setIdleTimeout(((Integer) config.get("inactivityTimeout")).intValue());
                connection.setBufferLimit(((Integer) config.get("maxRtmpPacketSize")).intValue());
                connection.setTunneled(((Boolean) config.get("enableMediaStreamAbsoluteTimestamp")).booleanValue());
                connection.setFlushOnSend(((Boolean) config.get("setFirstMediaFrameRtimeToZero")).booleanValue());
                connection.setStatusHandler((Externalizer) config.get("objectCreator"));
                // connect passes an AcknowledgementHandler here, which calls setBandwidth on the
                // channel for each onBytesRead and reports an IO failure through reportIoError.
                connection.setCallback(listener);
                return connection;
        }

        /**
         * Find shared object.
         *
         * @param objectName the object name
         * @return the shared object manager
         */
        private final SharedObjectManager findSharedObject(String objectName)
        {
                SharedObjectManager manager;
                // This is a linear scan by name. A null name skips the search, and an unknown name
                // is logged at level 2; both return defaultSharedObject. If two managers share a
                // name, the first in list order wins.
                if (objectName != null)
                {
                        Iterator iterator = sharedObjects.iterator();
                        do
                        {
                                if (!iterator.hasNext())
                                {
                                        logger.log(2, "Failed to retrieve SharedObject manager for", null, objectName);
                                        return defaultSharedObject;
                                }

                                manager = (SharedObjectManager) iterator.next();
                        } while (!objectName.equals(manager.getName()));
                } else
                {
                        manager = defaultSharedObject;
                }
                return manager;
        }

        /**
         * Find stream.
         *
         * @param streamId the stream id
         * @param logMissing whether a missing stream is logged
         * @param source the source
         * @return the host fragment
         */
        final NetStreamInfo findStream(int streamId, boolean logMissing, Object source)
        {
                // Streams are matched on bytesOut, the same value closeStream sends to
                // deleteStream as the stream id.
                Iterator iterator = streams.iterator();

                NetStreamInfo stream;
                do
                {
                        if (!iterator.hasNext())
                        {
                                // stream is set to null explicitly so that an exhausted iterator
                                // is not mistaken for a match on the last stream examined.
                                stream = null;
                                break;
                        }

                        stream = (NetStreamInfo) iterator.next();
                } while (stream.bytesOut != streamId);

                if (stream == null)
                {
                        // Only InvokeMessageTask passes true. The ProtocolHandler lookups fall
                        // back without logging.
                        if (logMissing)
                        {
                                logger.log(1, "Failed to retrieve stream for", null, streamId, source);
                        }
                        // Example: the streams have ids 1 and 2 and a message arrives for 3. The
                        // loop ends with null, and defaultStream is returned, so its
                        // DefaultListener receives the event.
                        stream = defaultStream;
                }
                return stream;
        }

        /**
         * Send invoke.
         *
         * @param invokeId the standard invoke id
         * @param invokeType the message id
         * @param cnnId the connection id
         * @param command the command
         * @param header the connection params
         * @param params the call params
         * @param responseListener the response callback
         */
        final void sendInvoke(int invokeId, int invokeType, int cnnId, String command, Object header, Object params,
                ResponseCallback responseListener)
        {
                // Uses the context's configured encoding. connect instead forces AMF0 through the
                // overload that takes an encoding.
                sendInvoke(invokeId, invokeType, cnnId, command, header, params, responseListener, config.getEncoding());
        }

        /**
         * Send invoke.
         *
         * @param invokeId the standard invoke id
         * @param invokeType the message id
         * @param cnnId the connection id
         * @param command the command
         * @param connParams the connection params
         * @param callParams the call params
         * @param responseListener the response callback
         * @param encoding the encoding
         */
        private void sendInvoke(int invokeId, int invokeType, int cnnId, String command, Object connParams,
                Object callParams, ResponseCallback responseListener, AmfEncoding encoding)
        {
                try
                {
                        // The pending invocation is queued only after sendRequest returns, so a
                        // failed send leaves nothing waiting. A null responseListener means no
                        // reply is tracked.
                        InvokeMessage invokeMessage = new InvokeMessage(invokeId, command, connParams, callParams);
                        channel.sendRequest(invokeType, cnnId, invokeMessage, encoding);
                        if (responseListener != null)
                        {
                                invocationQueue.put(new PendingInvocation(invokeMessage, responseListener));
                        }
                } catch (IOException ex)
                {
                        // IO failures are reported rather than thrown. reportIoError logs the
                        // failure and posts an IoErrorTask, which calls onError and then closes
                        // the connection through NetStatusTask.
                        reportIoError(callback, "Failed to invoke '" + command + "' with " + connParams + "," + callParams
                                + "!", ex);
                }
        }

        /**
         * Send invoke.
         *
         * @param invokeType the message id
         * @param cnnId the connection id
         * @param command the command
         * @param connParams the connection params
         * @param callParams the call params
         * @param responseListener the response callback
         */
        private void sendInvoke(int invokeType, int cnnId, String command, Object connParams, Object callParams,
                ResponseCallback responseListener)
        {
                // Draws a fresh id from the queue so that a reply can be matched back to this
                // call.
                final int nextId = invocationQueue.nextId();
                sendInvoke(nextId, invokeType, cnnId, command, connParams, callParams, responseListener);
        }

        /**
         * Send invoke.
         *
         * @param invokeType the message id
         * @param cnnId the connection id
         * @param command the command
         * @param connParams the connection params
         * @param callParams the call params
         * @param responseListener the response callback
         * @param encoding the encoding
         */
        private void sendInvoke(int invokeType, int cnnId, String command, Object connParams, Object callParams,
                ResponseCallback responseListener, AmfEncoding encoding)
        {
                // Same as above but with an explicit encoding; connect uses it to send the connect
                // command as AMF0.
                final int nextId = invocationQueue.nextId();
                sendInvoke(nextId, invokeType, cnnId, command, connParams, callParams, responseListener, encoding);
        }

        /**
         * Send notify.
         *
         * @param invokeType the message id
         * @param cnnId the connection id
         * @param command the command
         * @param connParams the connection params
         * @param callParams the call params
         */
        private void sendNotify(int invokeType, int cnnId, String command, Object connParams, Object callParams)
        {
                try
                {
                        // A notify uses the InvokeMessage constructor without an id and goes
                        // through channel.invoke. Nothing is queued, so no reply is ever matched.
                        InvokeMessage invokeMessage = new InvokeMessage(command, connParams, callParams);
                        channel.invoke(invokeType, cnnId, invokeMessage, config.getEncoding());
                } catch (IOException ex)
                {
                        reportIoError(callback, "Failed to notify '" + command + "' with " + connParams + ","
                                + callParams + "!", ex);
                }
        }

        /**
         * Dispatch invoke.
         *
         * @param streamId the stream id
         * @param commandListener the command listener
         * @param invokeMessage the invoke message
         */
        void dispatchInvoke(int streamId, Object commandListener, InvokeMessage invokeMessage)
        {
                // Handling is deferred to the dispatcher, and postTask drops the message if no
                // dispatcher is set.
                postTask("onInvoke", new InvokeMessageTask(this, streamId, invokeMessage, commandListener));
        }

        /**
         * Send user control.
         *
         * @param userControlMessage the user control message
         */
        void sendUserControl(UserControlMessage userControlMessage)
        {
                try
                {
                        // Sends the replies that ProtocolHandler builds, such as the type 7 answer
                        // to a type 6 message.
                        channel.handleStream(userControlMessage);
                } catch (IOException ex)
                {
                        reportIoError(callback, "Failed to send UserControlMessage", ex);
                }
        }

        /**
         * Dispatch shared object message.
         *
         * @param sharedObjectMessage the shared object message
         */
        void dispatchSharedObjectMessage(SharedObjectMessage sharedObjectMessage)
        {
                // A message for an unknown or null name goes to defaultSharedObject after the
                // lookup logs the miss.
                findSharedObject(sharedObjectMessage.name).dispatch(sharedObjectMessage);
        }

        /**
         * Close shared object.
         *
         * @param sharedObjectManager the shared object manager
         */
        private void closeSharedObject(SharedObjectManager sharedObjectManager)
        {
                // The manager is closed before it is removed. Because the list is copy-on-write,
                // close() can remove managers while it iterates its snapshot.
                sharedObjectManager.close();
                sharedObjects.remove(sharedObjectManager);
        }

        /**
         * Report io error.
         *
         * @param callback the callback
         * @param message the message
         * @param ex the ex
         */
        void reportIoError(ConnectionCallback callback, String message, Exception ex)
        {
                // The failure is logged at level 0 right away. The callback's onError and the
                // closing status come later on the dispatcher.
                logger.log(0, message, ex);
                postTask("onIOError", new IoErrorTask(this, callback, message, ex));
        }

        /**
         * Report net status.
         *
         * @param callback the callback
         * @param responseResult the response result
         * @param closeFlag the close flag
         */
        void reportNetStatus(ConnectionCallback callback, Map responseResult, boolean closeFlag)
        {
                // NetStatusTask acts only when closeFlag is true. It then calls close with
                // responseResult, which closeConnection passes to the captured callback's
                // onStatus.
                postTask("onNetStatus", new NetStatusTask(this, closeFlag, responseResult));
        }

        /**
         * Post task.
         *
         * @param command the command
         * @param task the task
         */
        void postTask(String command, Runnable task)
        {
                if (dispatcher != null)
                {
                        // SafeTask catches any exception from the task and logs it at level 2
                        // along with the command name, so it does not propagate to the executor.
                        dispatcher.execute(new SafeTask(this, task, command));
                }
        }

        /**
         * Send shared object message.
         *
         * @param sharedObjectMessage the shared object message
         * @param callback the callback
         * @return true, if successful
         */
        boolean sendSharedObjectMessage(SharedObjectMessage sharedObjectMessage, ConnectionCallback callback)
        {
                try
                {
                        // Any Exception, not only IOException, is caught here; the method then
                        // reports it to the given callback and returns false.
                        channel.sendMessage(sharedObjectMessage, config.getEncoding());
                        return true;
                } catch (Exception ex)
                {
                        reportIoError(callback, "Failed to send SharedObject message: " + sharedObjectMessage, ex);
                }
                return false;
        }

        /**
         * Gets the shared object for.
         *
         * @param sharedObject the shared object
         * @return the shared object for
         */
        private final SharedObjectManager getSharedObjectFor(SharedObject sharedObject)
        {
                // A null SharedObject yields defaultSharedObject.
                return findSharedObject(sharedObject == null ? null : sharedObject.getName());
        }

        /**
         * Gets the stream for.
         *
         * @param stream the stream
         * @return the stream for
         */
        private final NetStreamInfo getStreamFor(ByteCounter stream)
        {
                // The handle must be a StreamRef, such as the one play returns; any other
                // ByteCounter throws ClassCastException here.
                return ((StreamRef) stream).getStream();
        }

        /**
         * Close connection.
         *
         * @param connectionParams the connection params
         */
        private synchronized void closeConnection(Map connectionParams)
        {
                // synchronized together with this check makes teardown run once. A second close,
                // or an IoErrorTask that arrives after close, finds state 5 and does nothing, and
                // so does a close before connect.
                if (getState() != 5)
                {
                        // The callback is captured before the field is cleared so the closing
                        // status can still be delivered.
                        ConnectionCallback callback = this.callback;
                        setState(5);
                        if (invocationQueue != null)
                        {
                                invocationQueue.reset();
                        }
                        if (sharedObjects != null)
                        {
                                sharedObjects.clear();
                        }
                        if (streams != null)
                        {
                                streams.clear();
                        }
                        if (channel != defaultChannel)
                        {
                                // Stats are read before the channel closes so that getNetStats can
                                // still return them afterward.
                                cachedStats = channel.getLayerInfo();
                                channel.setListener(null);
                                channel.close();
                        }
                        // Once the dispatcher is null, later postTask calls do nothing, and
                        // getNetStats then recognises the placeholder channel.
                        dispatcher = null;
                        config = null;
                        this.callback = null;
                        channel = defaultChannel;
                        if (callback != null)
                        {
                                if (connectionParams == null)
                                {
                                        // This default status is used when close was not given
                                        // one, for example close(null).
                                        connectionParams = ConnectParams.createStatus("NetConnection.Connect.Closed",
                                                "NetConnection.Connect.Closed");
                                }

                                callback.onStatus(connectionParams);
                        }

                }
        }

        /**
         * Check dependencies.
         */
        private final void checkDependencies()
        {
                // The dispatcher, logger and method invoker must all be set first. connect reads
                // the method invoker from the context parameters just before this check, so a
                // missing one fails before any state changes.
                if (dispatcher == null)
                {
                        throw new IllegalArgumentException("Dispatcher bean is null!");
                }
                if (logger == null)
                {
                        throw new IllegalArgumentException("Logger bean is null!");
                }
                if (methodInvoker == null)
                {
                        throw new IllegalArgumentException("Method Invoker bean is null!");
                } else
                {
                        return;
                }
        }

        /**
         * Sets the logger.
         *
         * @param logger the new logger
         */
        public void setLogger(ClientLogger logger)
        {
                this.logger = logger;
        }

        @Override
        public void connect(ClientContext clientContext, Connection proxy, String bussName, String bussId,
                ConnectionCallback callback, Object... connectParams)
        {
                // The listed parameter keys must be present with the cast types, or the unboxing
                // throws before the state changes.
                methodInvoker = (MethodInvoker) clientContext.getParameters().get("methodInvoker");
                streamBufferSize = ((Integer) clientContext.getParameters().get("streamBufSize")).intValue();
                windowAckSize = ((Integer) clientContext.getParameters().get("windowAcknowledgementSize")).intValue();
                checkDependencies();
                // Each connect creates a new queue and new lists, so a reconnect starts with no
                // pending invocations, streams or shared objects.
                invocationQueue = new InvocationQueue(8);
                nextInvokeId = new AtomicInteger(0);
                streams = new CopyOnWriteArrayList();
                sharedObjects = new CopyOnWriteArrayList();
                config = clientContext;
                this.callback = callback;
                // State sequence: 0 while the channel connects, 1 once it is connected, 2 after
                // connect is sent, then 3 or 5 from ConnectResponder.
                setState(0);
                channel = buildChannelConfig(clientContext.getParameters(), new AcknowledgementHandler(this));
                try
                {
                        // If the channel fails to connect, a NetConnection.Connect.Failed status
                        // is posted with closeFlag true. That closes the connection on the
                        // dispatcher and hands the status to the callback.
                        channel.connect(proxy);
                } catch (Exception ex)
                {
                        reportNetStatus(this.callback,
                                ConnectParams.createError("NetConnection.Connect.Failed", ex.getMessage()), true);
                        return;
                }
                // ProtocolHandler is attached only after the channel has connected.
                channel.setListener(protocolHandler);
                try
                {
                        setState(1);
                        channel.sendCommand(true, clientContext.getParameters());
                        // This overload draws a new queue id and sends with invokeType 0 and cnnId
                        // 0, forcing AMF0 while the connect parameters carry the context's
                        // encoding. A null connectParams becomes an empty array.
                        sendInvoke(
                                0,
                                0,
                                "connect",
                                ConnectParams
                                        .createConnectParams(bussId, ((Boolean) clientContext.getParameters().get("fpad")).booleanValue(), (String) clientContext
                                                .getParameters().get("pageUrl"),
                                                (String) clientContext.getParameters().get("swfUrl"), bussName,
                                                (String) clientContext.getParameters().get("flashVer"),
                                                ((Integer) clientContext.getParameters().get("videoCodecs")).intValue(),
                                                ((Integer) clientContext.getParameters().get("audioCodecs")).intValue(),
                                                ((Integer) clientContext.getParameters().get("videoFunction")).intValue(),
                                                ((Integer) clientContext.getParameters().get("capabilities")).intValue(),
                                                clientContext.getEncoding()),
                                connectParams == null ? ParamUtils.EMPTY_ARRAY : connectParams, new ConnectResponder(this),
                                AmfEncoding.AMF0);
                        // sendInvoke reports its own IO errors, so only other exceptions, such as
                        // a bad parameter cast, reach the catch below.
                        setState(2);
                } catch (Exception ex)
                {
                        reportNetStatus(this.callback,
                                ConnectParams.createError("NetConnection.Connect.Failed", ex.getMessage()), true);
                        return;
                }
        }

        @Override
        public void createSharedObject(ClientContext cfg, SharedObject context, String persistType,
                ConnectionCallback callback)
        {
                // The manager sends through a SharedObjectListener bound to this callback, so its
                // send failures are reported to that callback.
                SharedObjectManager sharedObjectManager = new SharedObjectManager(context, callback,
                        new SharedObjectListener(this, callback));
                sharedObjectManager.setMethodInvoker(methodInvoker);
                // The manager is registered before open so that findSharedObject can match
                // incoming messages for it by name.
                sharedObjects.add(sharedObjectManager);
                sharedObjectManager.open();
        }

        @Override
        public void closeStream(ByteCounter stream)
        {
                NetStreamInfo streamObj = getStreamFor(stream);
                // Only a stream still registered is closed, so closing the same handle twice does
                // nothing. A handle whose createStream reply has not arrived yet returns null and
                // is skipped.
                if (streamObj != null && streams.contains(streamObj))
                {
                        // bytesIn and bytesOut are passed as sendNotify's invokeType and cnnId.
                        sendNotify(streamObj.bytesIn, streamObj.bytesOut, "closeStream", null, null);
                        streams.remove(streamObj);
                        // For a connected stream, deleteStream is sent as a notify, and an
                        // Unpublish.Success status is raised unless the last recorded status
                        // already had that code. Otherwise a Play.Stop status is raised under the
                        // same rule.
                        if (streamObj.connected)
                        {
                                call("deleteStream", null, new Object[]
                                {
                                        Integer.valueOf(streamObj.bytesOut)
                                });
                                if (!"NetStream.Unpublish.Success".equals(streamObj.properties.get("code")))
                                {
                                        streamObj.observer.onStatus(ConnectParams.createStatus(
                                                "NetStream.Unpublish.Success", "Stream is closed."));
                                }
                        } else if (!"NetStream.Play.Stop".equals(streamObj.properties.get("code")))
                        {
                                streamObj.observer.onStatus(ConnectParams.createStatus("NetStream.Play.Stop",
                                        "Stream is closed."));
                        }
                }

        }

        /**
         * Creates a stream (createStream) and plays name on it (play). The stream's media go to
         * listener and its statuses nowhere; closing the handle closes the stream.
         *
         * @param name the stream name
         * @param listener the listener
         * @return the stream handle
         */
        public ByteCounter play(final String name, final NetStreamListener listener)
        {
                // The one-element array lets the handle and the createStream callback share a
                // stream that exists only once the reply arrives; until then getStream returns
                // null.
                final NetStreamInfo[] stream = new NetStreamInfo[1];
                final StreamRef handle = new StreamRef()
                {
                        @Override
                        public NetStreamInfo getStream()
                        {
                                return stream[0];
                        }

                        @Override
                        public long getRate()
                        {
                                return 0;
                        }

                        @Override
                        public Object getObject()
                        {
                                return null;
                        }

                        @Override
                        public void close()
                        {
                                closeStream(this);
                        }
                };
                // createStream is sent with a callback, so it is queued, and its _result reaches
                // onResult(Object) through InvokeMessageTask.
                call("createStream", new ResponseCallback()
                {
                        @Override
                        public void onResult(Object result)
                        {
                                // The result must be a Number; for example, a reply of 1.0 gives
                                // stream id 1.
                                int streamId = ((Number) result).intValue();
                                stream[0] = new NetStreamInfo(0, streamId, handle, new ChannelWriter(), listener);
                                // The stream is registered before play is sent so that findStream
                                // can match replies and media for the new id.
                                streams.add(stream[0]);
                                // play is sent on the new stream id with the name as its call
                                // params and no callback. It therefore takes a queue id but
                                // records no pending invocation.
                                sendInvoke(0, streamId, "play", null, name, null);
                        }

                        @Override
                        public void onResult(Map result)
                        {
                        }
                });
                // The handle is returned at once, before the stream exists.
                return handle;
        }

        @Override
        public void closeSharedObject(SharedObject context)
        {
                closeSharedObject(getSharedObjectFor(context));
        }

        @Override
        public void call(String command, ResponseCallback callback, Object... params)
        {
                // A null callback sends a notify with no id. Otherwise the call takes a queue id
                // and waits for _result or _error.
                if (callback == null)
                {
                        sendNotify(0, 0, command, null, params);
                } else
                {
                        sendInvoke(0, 0, command, null, params, callback);
                }
        }

        @Override
        public void close(Map params)
        {
                // Shared objects are closed first, then each stream through bandwidth.close, and
                // only then does closeConnection clear the lists and close the channel.
                Iterator iterator = sharedObjects.iterator();
                while (iterator.hasNext())
                {
                        SharedObjectManager sharedObjectManager = (SharedObjectManager) iterator.next();
                        closeSharedObject(sharedObjectManager);
                }
                // The copy-on-write snapshot keeps this loop going even if closing a stream
                // removes it from the list.
                for (iterator = streams.iterator(); iterator.hasNext();)
                {
                        NetStreamInfo hstFrg = (NetStreamInfo) iterator.next();
                        hstFrg.bandwidth.close();
                }

                closeConnection(params);
        }

        /**
         * Sets the dispatcher.
         *
         * @param dispatcher the new dispatcher
         */
        public void setDispatcher(ExecutorService dispatcher)
        {
                this.dispatcher = dispatcher;
        }

        @Override
        public ProtocolLayerInfo getNetStats()
        {
                ProtocolLayerInfo info;
                // After close the placeholder channel is in place and the last snapshot is
                // returned. Otherwise a fresh copy is taken and cached.
                if (channel == defaultChannel)
                {
                        info = cachedStats;
                } else
                {
                        ProtocolLayerInfo layerInfo = channel.getLayerInfo();
                        info = new ProtocolLayerInfo(layerInfo);
                        cachedStats = info;
                }
                return info;
        }

}
