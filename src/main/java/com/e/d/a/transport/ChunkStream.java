/*
 * Adapts a chunk source to the StreamEvent type, forwarding stream opening, size and writing to
 * the chunk.
 */
package com.e.d.a.transport;

import com.media.protocol.session.chunk.ChunkSource;
import com.media.protocol.stream.StreamEvent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ChunkStream extends StreamEvent {

    private final ChunkSource chunk;
    private int lastChannel = -1;

    public ChunkStream(ChunkSource chunk) {
        // The header timestamp goes to the superclass for every format; other formats leave
        // absoluteTime as the superclass set it.
        super(chunk.header.timestamp);
        // A full header carries an absolute timestamp
        if (chunk.header.format == 0) {
            absoluteTime = chunk.header.timestamp;
        }

        this.chunk = chunk;
    }


    @Override
    public InputStream openStream() {
        return chunk.openStream();
    }


    @Override
    public int available() {
        return chunk.available();
    }


    @Override
    public int writeTo(OutputStream stream, int chunkSize, int sentSize) throws IOException {
        // Both size arguments and the result pass through unchanged.
        return chunk.writeTo(stream, chunkSize, sentSize);
    }
}
