/*
 * Decodes AMF0-encoded values from a DataInput into Java objects. readTypedValueData reads one
 * marker byte and passes it to readValueData, which picks the per-type reader for that marker. The
 * object, ECMA-array and list readers call back into readTypedValueData for each element, so
 * nested values decode recursively. Containers are registered in the shared ReferenceTable under
 * table index 0 before their contents are read, so a reference met inside them resolves to the
 * container being filled. Every reader consumes bytes strictly in stream order.
 */
package com.media.protocol.amf0;

import com.media.io.ByteStreamUtil;
import com.elnera.decode.AmfDataInputDecoder;
import java.io.DataInput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 以数据流的方式读取AMF对象的方法类
 */
public final class AmfDataReader {

	public static final ClassObject readTypedObjectData(DataInput in, ClassObject classObject, ReferenceTable refs,
			Externalizer externalizer) throws IOException {
		// Replaces members with a fresh map, so any members already on classObject are dropped.
		classObject.members = readPropertyMapData(in, new LinkedHashMap(), refs, externalizer);
		return classObject;
	}

	public static final Reference readReferenceData(DataInput in, ReferenceTable refs) throws IOException {
		// The two-byte unsigned id is only looked up later, when resolve is called on the returned
		// Reference.
		return new Reference(in.readUnsignedShort(), refs);
	}

	public static final Boolean readBooleanData(DataInput in) throws IOException {
		// Any byte other than 1 reads as false, so 0 and 2 both give Boolean.FALSE.
		return in.readByte() == 1 ? Boolean.TRUE : Boolean.FALSE;
	}

	public static final Object readValueData(DataInput in, int typeMarker, ReferenceTable refs, Externalizer externalizer)
			throws IOException {
		Object result = null;

		switch (typeMarker) {
		case 0:
			result = readNumberData(in);
			break;
		case 1:
			result = readBooleanData(in);
			break;
		case 2:
			result = readStringData(in, false);
			break;
		case 3:
			Map map = new LinkedHashMap(16);
			// Reserving before the properties are read gives a nested reference to this object the
			// same map that is still being filled.
			refs.reserveReference(0, map);
			result = readPropertyMapData(in, map, refs, externalizer);
			break;
		case 4:
		// Markers 4, 5 and 13 read no payload and yield null.
		case 5:
		case 13:
			break;
		default:
			// Nothing past the marker is read here, so the stream stays positioned right after it.
			result = new UnknownType(typeMarker);
			break;
		case 7:
			result = readReferenceData(in, refs).resolve();
			break;
		case 8:
			Map ecma = new LinkedHashMap(16);
			refs.reserveReference(0, ecma);
			result = readMapData(in, ecma, refs, externalizer);
			break;
		case 10:
			List array = new ArrayList(16);
			refs.reserveReference(0, array);
			result = readListData(in, array, refs, externalizer);
			break;
		case 6:
			result = Undefined.UNDEFINED;
			break;
		case 11:
			result = readDateData(in);
			// A date is registered only after it is read, because it holds no nested values that
			// could refer back to it.
			refs.reserveReference(0, result);
			break;
		case 12:
			result = readStringData(in, true);
			break;
		case 15:
			result = new AmfString(readStringData(in, true));
			refs.reserveReference(0, result);
			break;
		case 16:
			ClassObject co = new ClassObject();
			// The slot first holds the raw ClassObject so that inner references can reach it. It
			// is then overwritten with the externalizer's result, so later references get the
			// unwrapped object.
			int coRef = refs.reserveReference(0, co);
			co = readClassObjectData(in, co, refs, externalizer);
			result = co;
			if (externalizer != null) {
				result = externalizer.unwrapObject(co);
			}
			refs.updateReference(0, coRef, result);
			break;
		case 17:
			// Marker 17 hands the rest of this value to AmfDataInputDecoder at the current stream
			// position.
			result = AmfDataInputDecoder.readValue(in, refs, externalizer);
			break;
		case 14:
			ClassObject rs = new ClassObject("RecordSet");
			int rsRef = refs.reserveReference(0, rs);
			rs = readTypedObjectData(in, rs, refs, externalizer);
			result = rs;
			if (externalizer != null) {
				result = externalizer.unwrapObject(rs);
			}
			refs.updateReference(0, rsRef, result);
		}

		return result;
	}

	public static final Object readTypedValueData(DataInput in, ReferenceTable refs, Externalizer externalizer)
			throws IOException {
		// readByte is signed, so a marker byte above 127 arrives negative and falls to the default
		// case.
		int typeMarker = in.readByte();
		return readValueData(in, typeMarker, refs, externalizer);
	}

	public static final String readStringData(DataInput in, boolean marked) throws IOException {
		// A short string has a 16-bit big-endian length, so bytes 0x01 0x02 give 258. A marked
		// string has a 32-bit length read by readInt.
		int byteLength = marked ? in.readInt() : ((in.readByte() & 0xFF) << 8) + ((in.readByte() & 0xFF) << 0);
		String result = "";
		try {
			// A zero length returns "" without reading any payload bytes.
			result = byteLength == 0 ? "" : ByteStreamUtil.readString(in, byteLength);
		} catch (Exception e) {
		}
		return result;
	}

	public static final List readListData(DataInput in, List result, ReferenceTable refs, Externalizer externalizer)
			throws IOException {
		// The count is a signed int; zero or a negative count leaves the list unchanged.
		int size = in.readInt();
		for (int i = 0; i < size; i++) {
			result.add(readTypedValueData(in, refs, externalizer));
		}

		return result;
	}

	public static final ClassObject readClassObjectData(DataInput in, ClassObject classObject, ReferenceTable refs,
			Externalizer externalizer) throws IOException {
		// Unlike readTypedObjectData, this fills the existing members map, so earlier entries stay
		// unless a key repeats.
		classObject.className = readShortStringData(in);
		readPropertyMapData(in, classObject.members, refs, externalizer);
		return classObject;
	}

	public static final Number readNumberData(DataInput in) throws IOException {
		double value = in.readDouble();

		// Whole-number doubles are narrowed: 3.0 becomes Integer 3, 3.5 stays Double and 5.0E9
		// becomes Long 5000000000.
		if (value != Math.round(value)) {
			return Double.valueOf(value);
		}
		// The bounds are strict, so whole values at either int limit take the Long path.
		if ((value > -2.147483648E+009D) && (value < 2147483647.0D)) {
			return Integer.valueOf((int) value);
		}
		return Long.valueOf((long) value);
	}

	public static final Map readPropertyMapData(DataInput in, Map result, ReferenceTable refs, Externalizer externalizer)
			throws IOException {
		while (true) {
			String key = readShortStringData(in);

			// An empty key ends the list, so an object cannot carry an empty-named property; the
			// following end-marker byte is then skipped.
			if (key.length() == 0) {
				break;
			}
			Object value = readTypedValueData(in, refs, externalizer);
			result.put(key, value);
		}

		// 跳过对象结束标记
		in.readByte();

		return result;
	}

	public static final Map readMapData(DataInput in, Map result, ReferenceTable refs, Externalizer externalizer)
			throws IOException {
		// The entry count is read and ignored, and entries are read up to the empty-key
		// terminator.
		in.readInt();
		return readPropertyMapData(in, result, refs, externalizer);
	}

	public static final Date readDateData(DataInput in) throws IOException {
		// The time is a double in milliseconds, and the two bytes after it are read and discarded.
		// The long cast drops any fractional milliseconds.
		double time = in.readDouble();
		in.readShort();
		return new Date((long) time);
	}

	public static final String readShortStringData(DataInput in) throws IOException {
		return readStringData(in, false);
	}
}
