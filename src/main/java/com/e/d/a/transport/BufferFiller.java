/*
 * Copies each stream event's payload into one reused byte array and returns a new event that views
 * the copied bytes, keeping the source's timestamp and absolute time.
 */
package com.e.d.a.transport;

import com.media.io.ByteArray;
import com.media.io.RecordWriter;
import com.media.protocol.stream.StreamEvent;
import com.media.protocol.stream.data.ByteStreamEvent;

import java.io.IOException;

public final class BufferFiller {

    private byte[] buffer;
    private RecordWriter output;

    public BufferFiller(byte[] buffer) {
        this.buffer = buffer;
        output = new RecordWriter(buffer);
    }

    public StreamEvent fillBuffer(StreamEvent source) throws IOException {
        int size = source.available();
        int len = output.size() + size;

        // When the payload would reach the array's end, a fresh writer starts again at offset 0
        // and overwrites earlier copies; e.g. array 100, 80 used, payload 30 is written at 0.
        if (len >= buffer.length) {
            output = new RecordWriter(buffer);
            source.writeTo(output, 0, size);

            return new ByteStreamEvent(source.timestamp, source.absoluteTime, new ByteArray(buffer, 0, size));
        } else {
            // Start offset of this payload, used for the returned view.
            int before = output.size();

            source.writeTo(output, 0, size);
            return new ByteStreamEvent(source.timestamp, source.absoluteTime, new ByteArray(buffer, before, size));
        }
    }
}
