/*
 * Decodes AMF0 values from a raw InputStream with the same dispatch, recursion and reference-table
 * order as the DataInput reader. Because InputStream.read returns -1 at end of stream instead of
 * throwing, single-byte reads can see -1. readTypedValue and readValue form the entry points.
 * Property maps, ECMA arrays and lists recurse through them for each element, and containers take
 * their reference slot at index 0 before their contents are read.
 */
package com.media.protocol.amf0;

import com.media.io.ByteStreamUtil;
import com.elnera.decode.AmfStreamDecoder;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * AMF的读取器，提供相应的方法将二进制流读取
 */
public final class AmfStreamReader {

	public static final ClassObject readTypedObject(InputStream in, ClassObject classObject, ReferenceTable refs,
			Externalizer externalizer) throws IOException {
		// A fresh map replaces members, discarding whatever the ClassObject already held.
		classObject.members = readPropertyMap(in, new LinkedHashMap(), refs, externalizer);
		return classObject;
	}

	public static final Reference readReference(InputStream in, ReferenceTable refs) throws IOException {
		return new Reference(ByteStreamUtil.readUnsignedShort(in), refs);
	}

	public static final Boolean readBoolean(InputStream in) throws IOException {
		// At end of stream read returns -1, which yields false like any byte other than 1.
		return in.read() == 1 ? Boolean.TRUE : Boolean.FALSE;
	}

	public static final Object readValue(InputStream in, int typeMarker, ReferenceTable refs, Externalizer externalizer)
			throws IOException {
		Object result = null;

		switch (typeMarker) {
		case 0:
			result = readNumber(in);
			break;
		case 1:
			result = readBoolean(in);
			break;
		case 2:
			result = readString(in, false);
			break;
		case 3:
			Map map = new LinkedHashMap(16);
			refs.reserveReference(0, map);
			result = readPropertyMap(in, map, refs, externalizer);
			break;
		case 4:
		case 5:
		case 13:
			break;
		default:
			// Markers with no case here consume nothing more; a -1 from end of stream also lands
			// here as UnknownType(-1).
			result = new UnknownType(typeMarker);
			break;
		case 7:
			// The id is resolved at once against refs, so the reference target must already have
			// been reserved.
			result = readReference(in, refs).resolve();
			break;
		case 8:
			Map ecma = new LinkedHashMap(16);
			refs.reserveReference(0, ecma);
			result = readMap(in, ecma, refs, externalizer);
			break;
		case 10:
			List array = new ArrayList(16);
			refs.reserveReference(0, array);
			result = readList(in, array, refs, externalizer);
			break;
		case 6:
			result = Undefined.UNDEFINED;
			break;
		case 11:
			result = readDate(in);
			// Dates are registered after decoding because they contain nothing that could refer
			// back to them.
			refs.reserveReference(0, result);
			break;
		case 12:
			result = readString(in, true);
			break;
		case 15:
			result = new AmfString(readString(in, true));
			refs.reserveReference(0, result);
			break;
		case 16:
			ClassObject co = new ClassObject();
			// The raw ClassObject takes the slot while its members are read, then updateReference
			// swaps in the externalizer's result for later lookups.
			int coRef = refs.reserveReference(0, co);
			co = readClassObject(in, co, refs, externalizer);
			result = co;
			if (externalizer != null) {
				result = externalizer.unwrapObject(co);
			}
			refs.updateReference(0, coRef, result);
			break;
		case 17:
			result = AmfStreamDecoder.readValue(in, refs, externalizer);
			break;
		case 14:
			ClassObject rs = new ClassObject("ResultSet");
			int rsRef = refs.reserveReference(0, rs);
			rs = readTypedObject(in, rs, refs, externalizer);
			result = rs;
			if (externalizer != null) {
				result = externalizer.unwrapObject(rs);
			}
			refs.updateReference(0, rsRef, result);
		}

		return result;
	}

	public static final Object readTypedValue(InputStream in, ReferenceTable refs, Externalizer externalizer)
			throws IOException {
		// read returns 0 to 255, so markers are never negative except -1 at end of stream.
		int typeMarker = in.read();
		return readValue(in, typeMarker, refs, externalizer);
	}

	public static final String readString(InputStream in, boolean marked) throws IOException {
		// Each read gives an unsigned byte, so 0x01 0x02 gives a length of 258; marked strings use
		// a 4-byte length.
		int byteLength = marked ? ByteStreamUtil.readInt(in) : (in.read() << 8) + (in.read() << 0);
		String result = "";
		try {
			result = byteLength == 0 ? "" : ByteStreamUtil.readString(in, byteLength);
		} catch (Exception e) {
		}
		return result;
	}

	public static final List readList(InputStream in, List result, ReferenceTable refs, Externalizer externalizer)
			throws IOException {
		int size = ByteStreamUtil.readInt(in);
		for (int i = 0; i < size; i++) {
			// Each element's marker is checked here, so a list cut short throws EOFException
			// instead of producing UnknownType(-1).
			int typeMarker = in.read();
			if (typeMarker < 0) {
				throw new EOFException();
			}
			result.add(readValue(in, typeMarker, refs, externalizer));
		}

		return result;
	}

	public static final ClassObject readClassObject(InputStream in, ClassObject classObject, ReferenceTable refs,
			Externalizer externalizer) throws IOException {
		classObject.className = readShortString(in);
		// Properties are added to the existing members map instead of a new one.
		readPropertyMap(in, classObject.members, refs, externalizer);
		return classObject;
	}

	public static final Number readNumber(InputStream in) throws IOException {
		// The 8 bytes are taken as IEEE 754 bits, then narrowed: 7.0 gives Integer 7, 7.25 gives
		// Double and 4.0E9 gives Long.
		double value = Double.longBitsToDouble(ByteStreamUtil.readLong(in));
		if (value != Math.round(value)) {
			return Double.valueOf(value);
		}
		if ((value > -2.147483648E+009D) && (value < 2147483647.0D)) {
			return Integer.valueOf((int) value);
		}
		return Long.valueOf((long) value);
	}

	public static final Map readPropertyMap(InputStream in, Map result, ReferenceTable refs, Externalizer externalizer)
			throws IOException {
		while (true) {
			String key = readShortString(in);

			// The empty key ends the property list, and the single end-marker byte that follows is
			// consumed below.
			if (key.length() == 0) {
				break;
			}
			Object value = readTypedValue(in, refs, externalizer);
			result.put(key, value);
		}

		// 跳过对象结束标记
		in.read();

		return result;
	}

	public static final Map readMap(InputStream in, Map result, ReferenceTable refs, Externalizer externalizer)
			throws IOException {
		// The ECMA array's declared count is discarded; entries are read until the empty key.
		ByteStreamUtil.readInt(in);
		return readPropertyMap(in, result, refs, externalizer);
	}

	public static final Date readDate(InputStream in) throws IOException {
		double time = Double.longBitsToDouble(ByteStreamUtil.readLong(in));
		// Two bytes follow the millisecond value and are passed over.
		in.skip(2L);
		return new Date((long) time);
	}

	public static final String readShortString(InputStream in) throws IOException {
		return readString(in, false);
	}
}
