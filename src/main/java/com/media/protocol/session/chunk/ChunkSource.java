/*
 * Base for chunked message data: a header, a byte count and a method that writes the payload to a
 * stream in chunks.
 */
package com.media.protocol.session.chunk;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class ChunkSource {

    public final MessageHeader header;

    public ChunkSource(MessageHeader header) {
        this.header = header;
    }

    /**
     * Null unless a subclass provides a stream.
     */
    public InputStream openStream() {
        return null;
    }

    public abstract int available();
    public abstract int writeTo(OutputStream stream, int chunkSize, int sentSize) throws IOException;
}
