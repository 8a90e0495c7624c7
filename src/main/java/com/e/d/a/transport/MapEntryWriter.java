/*
 * Deferred writer for one map entry: the key is written as an AMF string, then the value through
 * AmfWriter.writeValue with the captured reference table and externalizer.
 */
package com.e.d.a.transport;

import com.media.io.PartialWriter;
import com.media.io.RecordWriter;
import com.media.protocol.amf0.AmfWriter;
import com.media.protocol.amf0.Externalizer;
import com.media.protocol.amf0.ReferenceTable;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

final class MapEntryWriter implements PartialWriter {

    final RecordWriter buffer;
    final Externalizer options;
    final ReferenceTable serializer;
    final Map.Entry entry;

    MapEntryWriter(RecordWriter buffer, Map.Entry entry, ReferenceTable serializer, Externalizer options) {
        this.buffer = buffer;
        this.entry = entry;
        this.serializer = serializer;
        this.options = options;
    }

    @Override
    public void write(OutputStream stream) throws IOException {
        // A key that is not a String throws ClassCastException; the stream argument is ignored.
        AmfWriter.writeString(buffer, (String) entry.getKey());
        AmfWriter.writeValue(buffer, entry.getValue(), serializer, options);
    }
}
