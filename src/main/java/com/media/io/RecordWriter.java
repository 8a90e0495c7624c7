/*
 * A DataOutputStream over a private Sink that copies into a caller's array from a start offset, so
 * every DataOutput encoder writes straight into that region. writeBlock reserves a 4-byte length,
 * lets a part write after it, then patches the length in place from how much size() grew.
 */
package com.media.io;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes into a fixed byte array. A write past its end throws IndexOutOfBoundsException, so callers
 * can retry with a larger buffer. size() is the number of bytes written.
 */
public final class RecordWriter extends DataOutputStream {
	private final ByteArray buffer;

	public RecordWriter(byte[] data) {
		this(new ByteArray(data));
	}

	public RecordWriter(byte[] data, int startOffset) {
		// The slice runs from startOffset to the end of the array.
		this(new ByteArray(data, startOffset, data.length - startOffset));
	}

	public RecordWriter(ByteArray buffer) {
		super(new Sink(buffer));
		this.buffer = buffer;
	}

	/** The slice written into; its data is the array given to the constructor. */
	public ByteArray getBuffer() {
		return buffer;
	}

	/** Writes a block prefixed by its 4-byte big-endian length; the part writes into out. */
	public static void writeBlock(RecordWriter out, PartialWriter part) throws IOException {
		// A placeholder is written first so that the part's bytes follow it; start is then the
		// count after the placeholder.
		out.writeInt(0);
		int start = out.size();
		part.write(out);
		int length = out.size() - start;
		// size counts from the slice's offset, so the placeholder sits at offset + start - 4. With
		// offset 10 and 6 bytes already written, start is 10 and the length goes into
		// data[16..19].
		int at = out.buffer.offset + start - 4;
		out.buffer.data[at] = (byte) (length >>> 24);
		out.buffer.data[at + 1] = (byte) (length >>> 16);
		out.buffer.data[at + 2] = (byte) (length >>> 8);
		out.buffer.data[at + 3] = (byte) length;
	}

	/** Stores bytes from the slice's offset up to its end. */
	private static final class Sink extends OutputStream {
		private final byte[] data;
		private final int end;
		private int position;

		Sink(ByteArray buffer) {
			data = buffer.data;
			position = buffer.offset;
			end = buffer.offset + buffer.length;
		}

		@Override
		public void write(int b) {
			if (position >= end) {
				throw new IndexOutOfBoundsException("Buffer full at " + position);
			}
			data[position++] = (byte) b;
		}

		@Override
		public void write(byte[] b, int off, int len) {
			// The whole run is checked before copying, so a write that does not fit stores none of
			// its bytes.
			if (len > end - position) {
				throw new IndexOutOfBoundsException("Buffer full at " + position);
			}
			System.arraycopy(b, off, data, position, len);
			position += len;
		}
	}
}
