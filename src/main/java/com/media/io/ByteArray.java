/*
 * An immutable view of a region of an array. The constructors keep the array reference rather than
 * a copy, so writes to data show through every slice over it.
 */
package com.media.io;

/**
 * A slice of a byte array: length bytes of data starting at offset. Also the Java side of the AMF3
 * ByteArray type.
 */
public final class ByteArray {
	public final byte[] data;
	public final int offset;
	public final int length;

	public ByteArray(int capacity) {
		this(new byte[capacity]);
	}

	public ByteArray(byte[] data) {
		this(data, 0, data.length);
	}

	public ByteArray(byte[] data, int offset, int length) {
		this.data = data;
		this.offset = offset;
		this.length = length;
	}
}
