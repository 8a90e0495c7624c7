/*
 * Writes a shared-object event's key and then its string value, each through
 * AmfWriter.writeString, into the construction-time RecordWriter.
 */
package com.e.d.a.transport;

import com.media.io.PartialWriter;
import com.media.io.RecordWriter;
import com.media.protocol.amf0.AmfWriter;
import com.media.protocol.rtmp.message.SharedObjectEvent;

import java.io.IOException;
import java.io.OutputStream;

final class StringPayloadWriter implements PartialWriter {
	final RecordWriter buffer;
	final SharedObjectEvent descriptor;

	/**
	 * Creates an instance of 'partial' writer.
	 */
	StringPayloadWriter(RecordWriter buffer, SharedObjectEvent descriptor) {
		this.buffer = buffer;
		this.descriptor = descriptor;
	}
	
	@Override
	public void write(OutputStream output) throws IOException {
		AmfWriter.writeString(buffer, descriptor.key);
		// The value must be a String; any other type throws ClassCastException once the key has
		// been written.
		AmfWriter.writeString(buffer, (String)descriptor.value);
	}
}
