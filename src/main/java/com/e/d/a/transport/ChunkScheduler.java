/*
 * Keeps per-channel state for chunked messages: it reassembles incoming messages split across
 * several chunks and picks each outgoing header's format by comparing it with the previous header
 * sent on that channel. Channels 0 to 5 live in a fixed array, higher ids in a map created on
 * first use. Both chunk sizes start at 128 bytes and only the incoming size can be changed.
 */
package com.e.d.a.transport;

import com.media.protocol.session.chunk.ChunkSource;
import com.media.protocol.session.chunk.MessageHeader;
import com.media.protocol.session.transport.message.PartialMessage;

import java.util.HashMap;
import java.util.Map;

public final class ChunkScheduler implements ChunkManager {

    private int inChunkSize;
    private int outChunkSize;
    private StreamState[] streams;
    private Map extraStreams;
    private int receivedCount;
    private int sentCount;

    public ChunkScheduler() {
        inChunkSize = 128;
        outChunkSize = 128;
        streams = new StreamState[6];
        extraStreams = null;
        sentCount = 0;
        receivedCount = 0;
        for (int i = 0; i < streams.length; i++) {
            streams[i] = new StreamState(i);
        }
    }

    /**
     * Ids below 6 index the fixed array; any other id gets a StreamState created on demand and
     * kept in the map.
     */
    private StreamState getStream(int key) {
        StreamState state;
        if (key < streams.length) {
            state = streams[key];
        } else {
            if (extraStreams == null) {
                extraStreams = new HashMap(32);
            }
            state = (StreamState) extraStreams.get(key);
            if (state == null) {
                state = new StreamState(key);
                extraStreams.put(key, state);
            }
        }
        return state;
    }

    @Override
    public int getSentCount() {
        return sentCount;
    }

    @Override
    public int estimateSendSize(MessageHeader header) {
        StreamState state = getStream(header.channelId);
        // Without a message being collected the size comes from RecordCodec.capAt; otherwise it is
        // the bytes still missing capped at the incoming chunk size, e.g. length 300, 256
        // collected, size 128 gives 44.
        return state.partialMessage == null ? RecordCodec.capAt(header, inChunkSize) : Math.min(header.length - state.partialMessage.available(), inChunkSize);
    }

    @Override
    public ChunkSource addChunk(ChunkSource chunk) {
        // Counts every chunk passed in, including pieces of unfinished messages.
        sentCount++;
        StreamState state = getStream(chunk.header.channelId);
        state.lastHeader = chunk.header;

        // Chunks of a message split over several chunks are collected until the message is complete
        if (chunk.available() != chunk.header.length) {
            if (state.partialMessage == null) {
                // The second argument is the expected number of pieces, e.g. length 300 with chunk
                // size 128 gives 3.
                state.partialMessage = new PartialMessage(chunk.header, 1 + chunk.header.length / inChunkSize);
            }
            state.partialMessage.add(chunk);

            // Returns the assembled message once the collected bytes equal the header length and
            // null while pieces are missing; a chunk whose size already matches its header is
            // returned as is.
            if (state.partialMessage.available() == state.partialMessage.header.length) {
                chunk = state.partialMessage;
                state.partialMessage = null;
            } else {
                chunk = null;
            }
        }
        return chunk;
    }

    @Override
    public void setInChunkSize(int chunkSize) {
        inChunkSize = chunkSize;
    }

    @Override
    public int getReceivedCount() {
        return receivedCount;
    }

    @Override
    public void recordHeader(MessageHeader next) {
        StreamState state = getStream(next.channelId);
        // Locks the channel state so reading and replacing lastSent happen together.
        synchronized (state) {
            // Picks the most compact header format compared with the previous header on this channel
            MessageHeader prev = state.lastSent;
            // With no previous header or a different stream id the format set by the caller stays;
            // e.g. same stream, length and type with a new timestamp gives 2.
            if (prev != null && prev.streamId == next.streamId) {
                if (prev.length == next.length && prev.typeId == next.typeId) {
                    if (prev.timestamp == next.timestamp) {
                        next.format = 3;
                    } else {
                        next.format = 2;
                    }
                } else {
                    next.format = 1;
                }
            }
            // Stores the caller's object, so later changes to it affect the next comparison.
            state.lastSent = next;
            receivedCount++;
        }
    }

    @Override
    public MessageHeader getLastHeader(int channelId) {
        return getStream(channelId).lastHeader;
    }

    @Override
    public int getOutChunkSize() {
        return outChunkSize;
    }
}
