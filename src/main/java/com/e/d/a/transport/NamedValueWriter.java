/*
 * Serializes a shared-object event into a RecordWriter. The key is written with
 * AmfWriter.writeString, then the value with AmfWriter.writeValue, using the shared ReferenceTable
 * and Externalizer.
 */
package com.e.d.a.transport;

import com.media.io.PartialWriter;
import com.media.io.RecordWriter;
import com.media.protocol.amf0.AmfWriter;
import com.media.protocol.amf0.Externalizer;
import com.media.protocol.amf0.ReferenceTable;
import com.media.protocol.rtmp.message.SharedObjectEvent;

import java.io.IOException;
import java.io.OutputStream;

final class NamedValueWriter implements PartialWriter {
	final RecordWriter buffer;
	final SharedObjectEvent descriptor;
	final ReferenceTable serializer;
	final Externalizer context;

	/**
	 * Creates an instance of 'partial' writer.
	 */
	NamedValueWriter(RecordWriter buffer, SharedObjectEvent descriptor, ReferenceTable serializer, Externalizer context) {
		this.buffer = buffer;
		this.descriptor = descriptor;
		this.serializer = serializer;
		this.context = context;
	}
	
	@Override
	public void write(OutputStream output) throws IOException {
		// The order is fixed: key first, then value, both appended to the same buffer.
		AmfWriter.writeString(buffer, descriptor.key);
		AmfWriter.writeValue(buffer, descriptor.value, serializer, context);
	}
}
