/*
 * ClientSession whose methods do nothing and whose queries return null or 0; it also holds the
 * shared empty ClientListener that ClientConnection falls back to.
 */
package com.e.d.a.transport;

import com.e.d.AmfEncoding;
import com.e.d.ProtocolLayerInfo;
import com.e.d.a.ClientListener;
import com.e.d.a.ClientSession;
import com.e.d.a.Connection;
import com.e.d.a.ConnectionStats;
import com.e.d.a.EmptyClientListener;
import com.media.protocol.rtmp.message.InvokeMessage;
import com.media.protocol.rtmp.message.SharedObjectMessage;
import com.media.protocol.rtmp.message.UserControlMessage;

import java.util.Map;

public class NullEventHandler implements ClientSession {

    /**
     * ClientConnection installs this in its constructor, on setListener(null) and on close.
     */
    public static final ClientListener DEFAULT_HANDLER = new EmptyClientListener();

    @Override
    public ProtocolLayerInfo getLayerInfo() {
        // Null, unlike ClientConnection, which builds this from the transport stats.
        return null;
    }

    @Override
    public ConnectionStats getStats() {
        // Null rather than an empty stats object, so callers must check before use.
        return null;
    }

    @Override
    public int getChunkSize() {
        return 0;
    }

    @Override
    public void close() {
    }

    @Override
    public void connect(Connection connection) {
    }

    @Override
    public void invoke(int channelIdFlag, int messageStreamId, InvokeMessage message, AmfEncoding amfEncoding) {
    }

    @Override
    public void sendRequest(int channelIdFlag, int messageStreamId, InvokeMessage message, AmfEncoding amfEncoding) {
    }

    @Override
    public void sendMessage(SharedObjectMessage message, AmfEncoding amfEncoding) {
    }

    @Override
    public void setPeerBandwidth(int bytes) {
    }

    @Override
    public void setWindowSize(int bytes) {
    }

    @Override
    public void setBandwidth(long l) {
    }

    @Override
    public void sendCommand(boolean useEncryption, Map params) {
    }

    @Override
    public void handleStream(UserControlMessage msg) {
    }

    @Override
    public void setListener(ClientListener listener) {
    }
}
