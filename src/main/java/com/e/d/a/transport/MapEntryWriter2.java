/*
 * Serializes one map entry into a RecordWriter. The key is written with AmfWriter.writeString and
 * the value with Amf3Writer.writeValue, using the shared ReferenceTable and Externalizer.
 */
package com.e.d.a.transport;

import com.media.io.PartialWriter;
import com.media.io.RecordWriter;
import com.media.protocol.amf0.AmfWriter;
import com.media.protocol.amf0.Externalizer;
import com.media.protocol.amf0.ReferenceTable;
import com.elnera.decode.Amf3Writer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

final class MapEntryWriter2 implements PartialWriter {
	final RecordWriter buffer;
	final Map.Entry entry;
	final ReferenceTable serializer;
	final Externalizer context;

	/**
	 * Creates an instance of 'partial' writer.
	 */
	MapEntryWriter2(RecordWriter buffer, Map.Entry entry, ReferenceTable serializer, Externalizer context) {
		this.buffer = buffer;
		this.entry = entry;
		this.serializer = serializer;
		this.context = context;
	}
	
	@Override
	public void write(OutputStream output) throws IOException {
		// The key must be a String, or the cast throws ClassCastException before anything is
		// written.
		AmfWriter.writeString(buffer, (String)entry.getKey());
		Amf3Writer.writeValue(buffer, entry.getValue(), serializer, context);
	}
}
