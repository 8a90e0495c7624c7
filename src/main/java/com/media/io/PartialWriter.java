/*
 * Lets a caller such as RecordWriter.writeBlock have one piece of a message written between bytes
 * of its own.
 */
package com.media.io;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes one part of a message, e.g. the body of a shared object event. The implementations write
 * into the buffer they hold and ignore the stream argument.
 */
public interface PartialWriter {
	void write(OutputStream output) throws IOException;
}
