package com.e.d.a;

import com.e.d.AmfEncoding;
import com.e.d.ProtocolLayerInfo;
import com.media.protocol.rtmp.message.InvokeMessage;
import com.media.protocol.rtmp.message.SharedObjectMessage;
import com.media.protocol.rtmp.message.UserControlMessage;

import java.io.IOException;
import java.util.Map;

/**
 * RTMP session interface
 *
 */
public interface ClientSession {

	/**
	 * Returns a ProtocolLayerInfo value, unlike getStats, which returns the ConnectionStats
	 * interface.
	 */
	public abstract ProtocolLayerInfo getLayerInfo();

	public abstract ConnectionStats getStats();

	public abstract void setListener(ClientListener listener);

	/**
	 * Returns RTMP chunk size
	 * @return
	 */
	public abstract int getChunkSize();

	/**
	 * Connects RTMP session to the RTMP server specified
	 * in <strong>connection</strong> parameter.
	 * @param connection RTMP connection object to initialize on
	 * @throws IOException	If I/O exception occurred while working
	 * with connection object or underlying protocol session
	 */
	public abstract void connect(Connection connection) throws IOException;

	/**
	 * Stops RTMP session
	 */
	public abstract void close();

	/**
	 * Invokes remote procedure call (RPC) on RTMP server
	 * @param channelId
	 * @param streamId
	 * @param message
	 * @param encoding
	 */
	public abstract void invoke(int channelId, int streamId, InvokeMessage message, AmfEncoding encoding) throws IOException;

	/**
	 * Takes the same arguments as invoke: channel, message stream, message, and AMF encoding.
	 */
	public abstract void sendRequest(int channelId, int streamId, InvokeMessage message, AmfEncoding encoding) throws IOException;

	/**
	 * The window size is an int here, while setBandwidth takes a long.
	 */
	public abstract void setPeerBandwidth(int windowSize);

	/**
	 * Sets acknowledgement window size
	 * @param windowSize
	 */
	public abstract void setWindowSize(int windowSize) throws IOException;

	public abstract void setBandwidth(long bandwidth) throws IOException;

	/**
	 * Sends a command with the given parameters
	 * @param params
	 * @throws IOException
	 */
	public abstract void sendCommand(boolean forceFlush, Map params) throws IOException;

	/**
	 * Shared object messages are sent with the encoding given by the caller, not a session
	 * default.
	 */
	public abstract void sendMessage(SharedObjectMessage message, AmfEncoding encoding);

	/**
	 * Takes the user control message for this stream, the same type passed to
	 * ClientListener.onStream.
	 */
	public abstract void handleStream(UserControlMessage message) throws IOException;

}
