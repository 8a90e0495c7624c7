/*
 * Deferred writer that appends a shared-object event's key as an AMF string to the RecordWriter
 * given at construction.
 */
package com.e.d.a.transport;

import com.media.io.PartialWriter;
import com.media.io.RecordWriter;
import com.media.protocol.amf0.AmfWriter;
import com.media.protocol.rtmp.message.SharedObjectEvent;

import java.io.IOException;
import java.io.OutputStream;

final class CommandWriter2 implements PartialWriter {

    final RecordWriter buffer;
    final SharedObjectEvent packet;

    CommandWriter2(RecordWriter buffer, SharedObjectEvent packet) {
        this.buffer = buffer;
        this.packet = packet;
    }

    @Override
    public void write(OutputStream stream) throws IOException {
        // The stream argument is not used; output goes to the captured writer.
        AmfWriter.writeString(buffer, packet.key);
    }
}
