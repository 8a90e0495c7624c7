/*
 * Contract for per-channel chunk bookkeeping: reassembling incoming messages, choosing compact
 * formats for outgoing headers, keeping both chunk sizes and counting chunks.
 */
package com.e.d.a.transport;

import com.media.protocol.session.chunk.ChunkSource;
import com.media.protocol.session.chunk.MessageHeader;

public interface ChunkManager {

    int getSentCount();

    int estimateSendSize(MessageHeader header);

    ChunkSource addChunk(ChunkSource chunk);

    void setInChunkSize(int size);

    int getReceivedCount();

    void recordHeader(MessageHeader header);

    MessageHeader getLastHeader(int channelId);

    int getOutChunkSize();
}
