/*
 * Serializes Java values into an AMF0-style byte stream on a DataOutput, normally putting a
 * one-byte type marker before each value. writeObject is the dispatcher. It maps the value's class
 * to a code through TypeMarkerMap, writes the matching marker and passes the payload to one of the
 * small writers. Those writers recurse through writeValue for nested elements and map members. An
 * optional ReferenceTable is passed through the whole recursion, so a non-primitive object the
 * table already knows is written as a two-byte reference instead of again. An optional
 * Externalizer turns otherwise unsupported objects into ClassObjects.
 */
package com.media.protocol.amf0;

import com.media.io.ByteArray;
import com.media.io.ByteStreamUtil;

import java.io.DataOutput;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public final class AmfWriter {
    // a date is written as milliseconds followed by a time zone offset
    public static void writeDate(DataOutput dataOutput, long time, short timeZone) throws IOException {
        // The long is widened to a double, which holds millisecond values exactly up to 2^53; the
        // zone offset follows as a two-byte big-endian short.
        dataOutput.writeDouble(time);
        dataOutput.writeShort(timeZone);
    }

    /**
     * A typed object is the class name as a two-byte-length UTF string, then its members in the
     * same key/value layout as a map, including the map's empty-key end marker.
     */
    public static void writeClassObject(DataOutput output, ClassObject classObject, ReferenceTable referenceTable, Externalizer externalizer) throws IOException {
        writeString(output, classObject.className);
        writeMap(output, classObject.members, referenceTable, externalizer);
    }

    public static void writeAmfString(DataOutput output, AmfString amfString) throws IOException {
        writeLongString(output, amfString.value);
    }

    /**
     * Only the low 16 bits of referenceId are written, as a big-endian short; an id of 70000 would
     * come out as 4464.
     */
    public static void writeReference(DataOutput output, Reference reference) throws IOException {
        output.writeShort(reference.referenceId);
    }

    /**
     * One byte, 1 for true and 0 for false; a null Boolean fails with NullPointerException when
     * unboxed.
     */
    public static void writeBoolean(DataOutput output, Boolean bool) throws IOException {
        output.write(bool.booleanValue() ? 1 : 0);
    }

    public static void writeNumber(DataOutput output, Number number) throws IOException {
        output.writeDouble(number.doubleValue());
    }

    /**
     * writeUTF emits a two-byte length and modified UTF-8, and throws UTFDataFormatException for
     * more than 65535 encoded bytes, which is why writeObject measures strings before choosing
     * this path.
     */
    public static void writeString(DataOutput output, String s) throws IOException {
        output.writeUTF(s);
    }

    /**
     * Same layout as writeArray: a four-byte element count, then each element with its own type
     * marker, in the collection's iteration order.
     */
    public static void writeCollection(DataOutput output, Collection collection, ReferenceTable referenceTable, Externalizer externalizer) throws IOException {
        output.writeInt(collection.size());
        for (Object item : collection) {
            writeValue(output, item, referenceTable, externalizer);
        }
    }

    /**
     * Keys must be Strings (other keys fail the cast) and are written without a marker; each value
     * goes through writeValue and so carries its own marker. Entries follow the map's iteration
     * order.
     */
    public static void writeMap(DataOutput output, Map map, ReferenceTable referenceTable, Externalizer externalizer) throws IOException {
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            writeString(output, (String) entry.getKey());
            writeValue(output, entry.getValue(), referenceTable, externalizer);
        }
        // empty key followed by the object end marker
        output.write(0);
        output.write(0);
        output.write(9);
    }

    /**
     * An empty array is written as just the four zero bytes of its count.
     */
    public static void writeArray(DataOutput dataOutput, Object[] array, ReferenceTable referenceTable, Externalizer externalizer) throws IOException {
        dataOutput.writeInt(array.length);
        for (Object obj : array) {
            writeValue(dataOutput, obj, referenceTable, externalizer);
        }
    }

    /**
     * Always writes the marker; the result is whatever writeObject returns, which is true on every
     * path that completes without an exception.
     */
    public static boolean writeValue(DataOutput dataOutput, Object obj, ReferenceTable referenceTable, Externalizer externalizer) throws IOException {
        return writeObject(dataOutput, obj, true, referenceTable, externalizer);
    }

    // marker decides whether the type marker byte is written before the value
    public static boolean writeObject(DataOutput output, Object value, boolean marker, ReferenceTable referenceTable, Externalizer externalizer) throws IOException {
        // longString stays true unless the string case finds the text fits writeUTF;
        // referenceIndex stays -1 when there is no table or no earlier occurrence is found.
        boolean longString = true;
        int referenceIndex = -1;
        // With marker false, a null writes nothing at all.
        if (value == null) {
            if (marker) {
                output.write(5);
            }
        } else {
            // A null code means the class has no direct entry, so the instanceof chain below
            // decides; values whose class has a code never touch the reference table.
            Integer typeMarker = TypeMarkerMap.markerOf(((Object) value).getClass());
            if (typeMarker == null) {
                if (value instanceof Date) {
                    if (marker) {
                        output.write(11);
                    }
                    // The time zone is always written as 0.
                    writeDate(output, ((Date) value).getTime(), (short) 0);
                } else if (value instanceof Reference) {
                    if (marker) {
                        output.write(7);
                    }
                    writeReference(output, (Reference) value);
                } else {
                    // Only values reaching this branch (arrays, collections, maps, class objects,
                    // documents and externalized objects) are looked up in the table, under kind
                    // 4.
                    if (referenceTable != null) {
                        referenceIndex = referenceTable.findReference(4, value);
                    }
                    // A hit replaces the whole value with marker 7 and the found index, so the
                    // payload is not written again.
                    if (referenceIndex >= 0) {
                        if (marker) {
                            output.write(7);
                        }
                        writeReference(output, new Reference(referenceIndex));
                    } else {
                        // The value is reserved before its contents are written, not after.
                        if (referenceTable != null) {
                            referenceTable.reserveReference(4, value);
                        }
                        // Object arrays and collections share marker 10 and the
                        // count-then-elements layout, so a List and an Object[] holding the same
                        // elements produce identical bytes.
                        if (value instanceof Object[]) {
                            if (marker) {
                                output.write(10);
                            }
                            writeArray(output, (Object[]) value, referenceTable, externalizer);
                        } else if (value instanceof Collection) {
                            if (marker) {
                                output.write(10);
                            }
                            writeCollection(output, (Collection) value, referenceTable, externalizer);
                        } else if (value instanceof Map) {
                            if (marker) {
                                output.write(3);
                            }
                            writeMap(output, (Map) value, referenceTable, externalizer);
                        } else if (value instanceof ClassObject) {
                            if (marker) {
                                output.write(16);
                            }
                            writeClassObject(output, (ClassObject) value, referenceTable, externalizer);
                        } else if (value instanceof Document) {
                            if (marker) {
                                output.write(15);
                            }
                            // XML documents are turned into markup text and written with the
                            // four-byte length prefix of a long string.
                            writeLongString(output, documentToString((Document) value));
                        } else if (externalizer != null) {
                            // Anything else is converted by the externalizer and written as a
                            // typed object with marker 16.
                            ClassObject classObject = externalizer.wrapObject(value);
                            if (marker) {
                                output.write(16);
                            }
                            writeClassObject(output, classObject, referenceTable, externalizer);
                        } else {
                            // Without an externalizer, an unsupported object is written as only
                            // the null marker 5, or as nothing when marker is false.
                            if (marker) {
                                output.write(5);
                            }
                        }
                    }
                }
            } else {
                // Each case casts value to the type its payload writer needs.
                switch (typeMarker.intValue()) {
                    case 1:
                        if (marker) {
                            output.write(1);
                        }
                        writeBoolean(output, (Boolean) value);
                        break;
                    // These codes all cast to Number and are written as marker 0 plus an
                    // eight-byte double, so an Integer 3 and a Double 3.0 produce the same nine
                    // bytes.
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 7:
                        if (marker) {
                            output.write(0);
                        }
                        writeNumber(output, (Number) value);
                        break;
                    case 6:
                        // strings longer than writeUTF allows go out as long strings
                        if (writeUtfLength((String) value) <= 65535) {
                            longString = false;
                        }
                        // Example: 30000 copies of U+00E9 need 60000 bytes and take the short path
                        // with marker 2, while 30000 copies of U+4E2D need 90000 bytes and take
                        // the long path with marker 12.
                        if (longString) {
                            if (marker) {
                                output.write(12);
                            }
                            writeLongString(output, (String) value);
                            break;
                        }
                        if (marker) {
                            output.write(2);
                        }
                        writeString(output, (String) value);
                        break;
                    // Primitive arrays are boxed into wrapper arrays and written again through the
                    // Object[] path; the marker is written here even when the caller passed marker
                    // false.
                    case 11:
                        writeObject(output, DeepEquals.box((boolean[]) value), true, referenceTable, externalizer);
                        break;
                    case 12:
                        writeObject(output, DeepEquals.box((byte[]) value), true, referenceTable, externalizer);
                        break;
                    case 13:
                        writeObject(output, DeepEquals.box((short[]) value), true, referenceTable, externalizer);
                        break;
                    case 14:
                        writeObject(output, DeepEquals.box((int[]) value), true, referenceTable, externalizer);
                        break;
                    case 15:
                        writeObject(output, DeepEquals.box((long[]) value), true, referenceTable, externalizer);
                        break;
                    case 16:
                        writeObject(output, DeepEquals.box((float[]) value), true, referenceTable, externalizer);
                        break;
                    case 17:
                        writeObject(output, DeepEquals.box((double[]) value), true, referenceTable, externalizer);
                        break;
                    // This code writes the marker byte 6 and no payload.
                    case 20:
                        if (marker) {
                            output.write(6);
                        }
                        break;
                    case 21:
                        writeObject(output, DeepEquals.box((ByteArray) value), true, referenceTable, externalizer);
                        break;
                    case 100:
                        // An XML document, read back as an AmfString.
                        if (marker) {
                            output.write(15);
                        }
                        // The AmfString's value is written as a long string, the same layout the
                        // Document branch uses.
                        writeAmfString(output, (AmfString) value);
                        break;
                    // With no externalizer these codes write nothing, not even a marker.
                    case 101:
                    case 200:
                    case 201:
                        if (externalizer != null) {
                            ClassObject classObject = externalizer.wrapObject(value);
                            if (marker) {
                                output.write(16);
                            }
                            writeClassObject(output, classObject, referenceTable, externalizer);
                            break;
                        }
                        break;
                }
            }
        }
        return true;
    }

    public static void writeLongString(DataOutput dataOutput, String str) throws IOException {
        // The four-byte prefix is the UTF-8 byte count.
        dataOutput.writeInt(ByteStreamUtil.utfLength(str));
        // The length comes from ByteStreamUtil.utfLength and the body from
        // ByteStreamUtil.writeString, so a reader relies on the two agreeing to find where the
        // next value starts.
        ByteStreamUtil.writeString(dataOutput, str);
    }

    /** The number of bytes writeUTF writes for s, in modified UTF-8 (ByteStreamUtil.utfLength counts UTF-8). */
    private static int writeUtfLength(String s) {
        int length = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // This follows modified UTF-8: U+0000 takes two bytes rather than one, and each half
            // of a surrogate pair counts three, so a supplementary character costs six. Example:
            // "a", U+0000, "é", "中" gives 1+2+2+3 = 8.
            if (c >= 0x0001 && c <= 0x007F) {
                length += 1;
            } else if (c <= 0x07FF) {
                length += 2;
            } else {
                length += 3;
            }
        }
        return length;
    }

    /** The document's XML markup. */
    public static String documentToString(Document document) throws IOException {
        try {
            StringWriter writer = new StringWriter();
            // A default identity transformer copies the DOM to text; a new factory and transformer
            // are created on each call.
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(writer));
            return writer.toString();
        } catch (TransformerException e) {
            // Transformer failures are rethrown as IOException with the cause kept, so callers
            // only deal with the writer methods' exception type.
            throw new IOException(e.getMessage(), e);
        }
    }
}
