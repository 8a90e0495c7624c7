/*
 * Static big- and little-endian integer writers and big-endian readers for 16-, 24-, 32- and
 * 64-bit values, plus UTF-8 strings, over plain streams and DataInput/DataOutput. Every reader
 * fails with EOFException on a short stream instead of returning partial data. The writers rely on
 * OutputStream.write(int) keeping only the low 8 bits, so each shift selects one byte.
 */
package com.media.io;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Integer and string helpers over byte streams. Integers are big-endian unless a bigEndian flag
 * says otherwise; strings are UTF-8.
 */
public final class ByteStreamUtil {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	private static int readByte(InputStream in) throws IOException {
		int b = in.read();
		if (b < 0) {
			throw new EOFException();
		}
		return b;
	}

	public static int readInt(InputStream in) throws IOException {
		// Java evaluates operands left to right, so the first byte read is the high one: bytes 01
		// 02 03 04 give 0x01020304.
		return (readByte(in) << 24) | (readByte(in) << 16) | (readByte(in) << 8) | readByte(in);
	}

	public static long readLong(InputStream in) throws IOException {
		// The low int is masked to unsigned so that its sign bit does not fill the high half: high
		// 1 and low -1 give 0x1FFFFFFFF.
		return ((long) readInt(in) << 32) | (readInt(in) & 0xFFFFFFFFL);
	}

	public static short readShort(InputStream in) throws IOException {
		// Reinterprets the unsigned value as signed, so 0xFFFF becomes -1.
		return (short) readUnsignedShort(in);
	}

	public static int readUnsignedShort(InputStream in) throws IOException {
		return (readByte(in) << 8) | readByte(in);
	}

	/** Reads length bytes and decodes them as UTF-8. */
	public static String readString(InputStream in, int length) throws IOException {
		byte[] bytes = new byte[length];
		// Loops because one read may return fewer bytes than were asked for.
		for (int count = 0; count < length;) {
			int n = in.read(bytes, count, length - count);
			if (n < 0) {
				throw new EOFException();
			}
			count += n;
		}
		return new String(bytes, UTF8);
	}

	public static String readString(DataInput in, int length) throws IOException {
		byte[] bytes = new byte[length];
		in.readFully(bytes);
		return new String(bytes, UTF8);
	}

	/** The number of bytes writeUtf writes for s. */
	public static int utfLength(String s) {
		// The whole string is encoded just to count its bytes, so a non-ASCII character can count
		// as 2 or more while length() counts it as 1.
		return s.getBytes(UTF8).length;
	}

	/** Writes the UTF-8 bytes of s without a length prefix. */
	public static void writeUtf(DataOutput out, String s) throws IOException {
		out.write(s.getBytes(UTF8));
	}

	public static void writeString(DataOutput out, String s) throws IOException {
		writeUtf(out, s);
	}

	public static void writeInt(OutputStream out, int value) throws IOException {
		writeInt32(out, value, true);
	}

	public static void writeShort(OutputStream out, int value) throws IOException {
		writeUInt16(out, value, true);
	}

	/**
	 * Values over 24 bits lose their top byte without any error.
	 */
	public static void writeUInt24(OutputStream out, int value) throws IOException {
		out.write(value >>> 16);
		out.write(value >>> 8);
		out.write(value);
	}

	public static void writeUInt16(OutputStream out, int value, boolean bigEndian) throws IOException {
		if (bigEndian) {
			out.write(value >>> 8);
			out.write(value);
		} else {
			out.write(value);
			out.write(value >>> 8);
		}
	}

	public static void writeInt32(OutputStream out, int value, boolean bigEndian) throws IOException {
		if (bigEndian) {
			out.write(value >>> 24);
			out.write(value >>> 16);
			out.write(value >>> 8);
			out.write(value);
		} else {
			out.write(value);
			out.write(value >>> 8);
			out.write(value >>> 16);
			out.write(value >>> 24);
		}
	}
}
