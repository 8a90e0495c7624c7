/*
 * Serializes a shared-object event whose value is an array into a RecordWriter. The key goes
 * through AmfWriter.writeValue and each array element through Amf3Writer.writeValue, all sharing
 * one ReferenceTable and Externalizer.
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

final class ArrayMessageWriter implements PartialWriter {
	final RecordWriter buffer;
	final SharedObjectEvent descriptor;
	final ReferenceTable serializer;
	final Externalizer context;

	/**
	 * Creates an instance of 'partial' writer.
	 */
	ArrayMessageWriter(RecordWriter buffer, SharedObjectEvent descriptor, ReferenceTable serializer, Externalizer context) {
		this.buffer = buffer;
		this.descriptor = descriptor;
		this.serializer = serializer;
		this.context = context;
	}
	
	@Override
	public void write(OutputStream output) throws IOException {
		AmfWriter.writeValue(buffer, descriptor.key, serializer, context);
		// The value must be an Object[], or the cast throws ClassCastException. Elements are
		// appended back to back, and no count is written here.
		for (Object entry: (Object[])descriptor.value)
			Amf3Writer.writeValue(buffer, entry, serializer, context);
	}
}
