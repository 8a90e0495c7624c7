/*
 * Serializes a shared-object event into a RecordWriter. The key is written via
 * AmfWriter.writeString, followed by the value via Amf3Writer.writeValue with the shared
 * ReferenceTable and Externalizer.
 */
package com.e.d.a.transport;

import com.media.io.PartialWriter;
import com.media.io.RecordWriter;
import com.media.protocol.amf0.AmfWriter;
import com.media.protocol.amf0.Externalizer;
import com.media.protocol.amf0.ReferenceTable;
import com.elnera.decode.Amf3Writer;
import com.media.protocol.rtmp.message.SharedObjectEvent;

import java.io.IOException;
import java.io.OutputStream;

final class TypedValueWriter implements PartialWriter {
	final RecordWriter buffer;
	final SharedObjectEvent descriptor;
	final ReferenceTable serializer;
	final Externalizer context;

	/**
	 * Creates an instance of 'partial' writer.
	 */
	TypedValueWriter(RecordWriter buffer, SharedObjectEvent descriptor, ReferenceTable serializer, Externalizer context) {
		this.buffer = buffer;
		this.descriptor = descriptor;
		this.serializer = serializer;
		this.context = context;
	}
	
	@Override
	public void write(OutputStream output) throws IOException {
		AmfWriter.writeString(buffer, descriptor.key);
		// The value is passed uncast, so which types are accepted is left to Amf3Writer. Both
		// parts go to the same buffer in this order.
		Amf3Writer.writeValue(buffer, descriptor.value, serializer, context);
	}
}
