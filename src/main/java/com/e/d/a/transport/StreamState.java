/*
 * Mutable per-channel record used by ChunkScheduler: the message being reassembled, previous
 * headers in both directions, and the channel id kept as index.
 */
package com.e.d.a.transport;

import com.media.protocol.session.chunk.MessageHeader;
import com.media.protocol.session.transport.message.PartialMessage;

public class StreamState {

    public PartialMessage partialMessage = null;
    public MessageHeader previousHeader = null;
    public MessageHeader lastHeader = null;
    public MessageHeader lastSent = null;
    public final int index;

    public StreamState(int streamIndex) {
        index = streamIndex;
    }

    @Override
    public int hashCode() {
        // Hash is the channel index; equals is inherited, so identity decides equality.
        return index;
    }
}
