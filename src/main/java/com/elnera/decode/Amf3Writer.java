/*
 * Serializes Java values into the AMF 3 encoding on a DataOutput. writeValue and writeTypedValue
 * are the entry points. writeValueInternal picks a one-byte marker from TypeMarkerMap or from
 * instanceof checks and hands the body to a per-type writer, which calls back into
 * writeValueInternal for nested values. One ReferenceTable is shared by the whole call tree: each
 * complex writer first asks it for an earlier index and, on a hit, emits a reference. Otherwise it
 * reserves a slot before writing the body, so later repeats and cycles become back-references.
 */
package com.elnera.decode;

import com.media.protocol.amf0.AmfString;
import com.media.protocol.amf0.AmfWriter;
import com.media.protocol.amf0.ClassObject;
import com.media.protocol.amf0.DeepEquals;
import com.media.protocol.amf0.Externalizer;
import com.media.protocol.amf0.ReferenceTable;
import com.media.protocol.amf0.TypeMarkerMap;
import com.media.io.ByteArray;
import com.media.io.ByteStreamUtil;

import java.io.DataOutput;
import java.io.Externalizable;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;

/**
 * Writes AMF 3 values into a stream
 *
 */
public final class Amf3Writer {

    // Constructor ----------------------------------------------------------------------------------------------------

    public Amf3Writer() {
    }

    // Null
    /**
     * Writes a null value.
     * 
     * @param output DataOutput to write to
     * @throws IOException
     */
    public static void writeNull(DataOutput output) throws IOException {
        // Byte 1 serves three roles here: the null marker, an inline empty string (length 0 with
        // the inline flag), and the terminator after dynamic key/value pairs.
        output.write(1);
    }
    // Serialization - Primitives -------------------------------------------------------------------------------------

    /**
     * Writes an AMF 3 29 bit unsigned integer to the stream.
     * 
     * @throws IOException
     */
    public static void writeUInt29(DataOutput output, int value) throws IOException {
        // Negative values take the four-byte form on their two's-complement bits, so -1 becomes FF
        // FF FF FF. Each of the first three bytes carries seven bits and sets 0x80 to say another
        // byte follows. The fourth byte carries a full eight bits, which is how four bytes reach
        // 29 bits.
        if (value < 0) {
            // Right shift a 4-byte integer to check bits 22 to 28
            output.write((byte)((value >> 22 & 0xFF) | 0x80));
            // Right shift a 4-byte integer to check bits 15 to 21 
            output.write((byte)((value >> 15 & 0x7F) | 0x80));
            // Right shift a 4-byte integer to check bits 8 to 14
            output.write((byte)((value >> 8 & 0x7F) | 0x80));
            // Now just write bits 0 to 7 as they are
            output.write((byte)(value & 0xFF));

        } else if (value <= 0x7F) {
            // Check lowest 7 significant bits
            output.write((byte)(value & 0x7F)); // Clear the 8th bit - false
        } else if (value <= 0x3FFF) {
            // Right shift a 2-byte integer to check bits 7 to 13 
            output.write((byte)((value >> 7 & 0x7F) | 0x80));
            // Two-byte example, 200: the first byte is (200 >> 7) | 0x80 = 0x81 and the second is
            // 200 & 0x7F = 0x48.
            output.write((byte)(value & 0x7F));
        } else if (value <= 0x1FFFFF) {
            // Right shift a 2-byte integer to check bits 14 to 20 
            output.write((byte)((value >> 14 & 0x7F) | 0x80));
            // Right shift a 2-byte integer to check bits 7 to 13 
            output.write((byte)((value >> 7 & 0x7F) | 0x80));
            // Now just write bits 0 to 6 as they are
            output.write((byte)(value & 0x7F));
        } else {
            // Right shift a 4-byte integer to check bits 22 to 28
            output.write((byte)((value >> 22 & 0xFF) | 0x80));
            // Right shift a 4-byte integer to check bits 15 to 21 
            output.write((byte)((value >> 15 & 0x7F) | 0x80));
            // Right shift a 4-byte integer to check bits 8 to 14
            output.write((byte)((value >> 8 & 0x7F) | 0x80));
            // Now just write bits 0 to 7 as they are
            output.write((byte)(value & 0xFF));
        }
    }

    // Serialization - Values -----------------------------------------------------------------------------------------

    /**
     * Writes an AMF 3 byte array to the stream.
     * 
     * @throws IOException
     */
    public static void writeByteArray(DataOutput output, ByteArray byteArray, ReferenceTable referenceTable) throws IOException {
        // Byte arrays share object table 5. A hit writes index << 1, where the clear low bit marks
        // a reference, so index 2 is written as 4.
        int refIndex = referenceTable.findReference(5, byteArray);
        if (refIndex >= 0) {
            writeUInt29(output, (refIndex << 1));
        } else {
            referenceTable.reserveReference(5, byteArray);
            // The inline header is length << 1 | 1, so 3 bytes give 7. The payload is then copied
            // from data starting at offset.
            writeUInt29(output, (byteArray.length << 1) | 0x1);
            output.write(byteArray.data, byteArray.offset, byteArray.length);
        }
    }

    /**
     * Writes an AMF XML string to the stream.
     * 
     * @throws IOException
     */
    public static void writeXml(DataOutput output, AmfString xmlString, ReferenceTable referenceTable) throws IOException {
        String value = xmlString.value;
        // An empty XML string is sent as the lone inline-empty byte and is never entered in the
        // table.
        if ("".equals(value)) {
            writeNull(output);
        } else {
            // XML text is indexed in object table 5 under the String itself. With
            // ReferenceTableSet that table compares with ==, so only the same String instance is
            // found again.
            int refIndex = referenceTable.findReference(5, value);
            if (refIndex >= 0) {
                writeUInt29(output, (refIndex << 1));
            } else {
                referenceTable.reserveReference(5, value);
                writeUInt29(output, (ByteStreamUtil.utfLength(value) << 1) | 0x1);
                ByteStreamUtil.writeUtf(output, value);
            }
        }
    }

    /**
     * Writes an AMF mixed collection to the stream.
     * 
     * @throws IOException
     */
    public static void writeMixedCollection(DataOutput output, MixedCollection mixedArray, boolean writeTypeMarkers, ReferenceTable referenceTable, Externalizer classMapper) throws IOException {
        int refIndex = referenceTable.findReference(5, mixedArray);
        if (refIndex >= 0) {
            writeUInt29(output, (refIndex << 1));
        } else {
            referenceTable.reserveReference(5, mixedArray);

            // The header carries the dense item count, with a null items list counting as 0; two
            // items give (2 << 1) | 1 = 5.
            writeUInt29(output, ((mixedArray.items == null ? 0 : mixedArray.items.size()) << 1) | 1);

            if (mixedArray.properties != null) {
                // Associative pairs come first. Each key is cast to String, so a non-String key
                // throws ClassCastException.
                for (Iterator i = mixedArray.properties.entrySet().iterator(); i.hasNext();) {
                    Map.Entry entry = (Map.Entry)i.next();

                    // Mixed collections *must* write key strings in un-typed format
                    writeString(output, (String)entry.getKey(), referenceTable);

                    writeValueInternal(output, entry.getValue(), writeTypeMarkers, true, referenceTable, classMapper);
                }
            }
            // This byte ends the associative part; the dense items follow it.
            writeNull(output);

            if (mixedArray.items != null) {
                for (Iterator i = mixedArray.items.iterator(); i.hasNext();) {
                    writeValueInternal(output, i.next(), writeTypeMarkers, true, referenceTable, classMapper);
                }
            }
        }
    }

    /**
     * Writes an AMF array collection to the stream.
     * 
     * @throws IOException
     */
    public static void writeArrayCollection(DataOutput output, ArrayCollection arrayCollection, boolean writeTypeMarkers, ReferenceTable referenceTable, Externalizer classMapper) throws IOException {
        // Matched in table 5 like any object; with ReferenceTableSet only the same instance is
        // found, not an equal one.
        int refIndex = referenceTable.findReference(5, arrayCollection);
        if (refIndex >= 0) {
            writeUInt29(output, (refIndex << 1));
        } else {
            referenceTable.reserveReference(5, arrayCollection);

            // 0x0F sets all four low flag bits, including inline object and inline traits, and
            // carries no member count. Only the class name and one value follow.
            writeUInt29(output, (0x0F));
            // Reserves a class-definition slot so table 7 stays in step with each traits block
            // written. A fresh ClassObject is made each time, but the alias table keys by class
            // name, so the latest reservation wins for that name.
            referenceTable.reserveReference(7, new ClassObject("flex.messaging.io.ArrayCollection"));

            // ArrayCollections *must* write key strings in un-typed format
            writeString(output, "flex.messaging.io.ArrayCollection", referenceTable);

            // The source list is written with its own marker, like any nested value.
            writeValueInternal(output, arrayCollection.source, writeTypeMarkers, true, referenceTable, classMapper);
        }
    }

    /**
     * Writes an object proxy to the stream.
     * 
     * @throws IOException
     */
    public static void writeObjectProxy(DataOutput output, ObjectProxy objectProxy, boolean writeTypeMarkers, ReferenceTable referenceTable, Externalizer classMapper) throws IOException {
        int refIndex = referenceTable.findReference(5, objectProxy);
        if (refIndex >= 0) {
            writeUInt29(output, (refIndex << 1));
        } else {
            referenceTable.reserveReference(5, objectProxy);

            writeUInt29(output, (0x0F));
            referenceTable.reserveReference(7, new ClassObject("flex.messaging.io.ObjectProxy"));

            // ObjectProxies *must* write key strings in un-typed format
            writeString(output, "flex.messaging.io.ObjectProxy", referenceTable);

            // The properties map follows as one full typed value; when TypeMarkerMap has no code
            // for its class, it goes through writeMap.
            writeValueInternal(output, objectProxy.properties, writeTypeMarkers, true, referenceTable, classMapper);
        }
    }

    /**
     * Writes an AMF number to the stream.
     * 
     * @throws IOException
     */
    public static void writeNumber(DataOutput output, Number value) throws IOException {
        // DataOutput.writeDouble writes the 8-byte big-endian IEEE 754 form.
        output.writeDouble(value.doubleValue());
    }

    /**
     * Writes an AMF string to the stream.
     * 
     * @throws IOException
     */
    public static void writeString(DataOutput output, String value, ReferenceTable referenceTable) throws IOException {
        // The empty string is always written inline as a single byte and is never added to the
        // string table.
        if ("".equals(value)) {
            writeNull(output);
        } else {
            // Strings use table 6. With ReferenceTableSet that table matches equal strings, so a
            // second "abc" from any source becomes a reference.
            int refIndex = referenceTable.findReference(6, value);
            if (refIndex >= 0) {
                writeUInt29(output, (refIndex << 1));
            } else {
                referenceTable.reserveReference(6, value);
                // The header is the length from ByteStreamUtil.utfLength shifted left, with the
                // low inline bit set.
                writeUInt29(output, (ByteStreamUtil.utfLength(value) << 1) | 0x1);
                ByteStreamUtil.writeUtf(output, value);
            }
        }
    }

    /**
     * Writes an AMF collection to the stream.
     * 
     * @throws IOException
     */
    public static void writeCollection(DataOutput output, Collection collection, boolean writeTypeMarkers, ReferenceTable referenceTable, Externalizer classMapper) throws IOException {
        // Collections are matched in table 5, by identity under ReferenceTableSet, so an equal but
        // distinct list is written again in full.
        int refIndex = referenceTable.findReference(5, collection);
        if (refIndex >= 0) {
            writeUInt29(output, (refIndex << 1));
        } else {
            referenceTable.reserveReference(5, collection);
            // A list of 3 gives header (3 << 1) | 1 = 7.
            writeUInt29(output, (collection.size() << 1) | 0x1);
            // Empty associative part; only the dense elements follow
            writeNull(output);
            for (Iterator i = collection.iterator(); i.hasNext();) {
                writeValueInternal(output, i.next(), writeTypeMarkers, true, referenceTable, classMapper);
            }
        }
    }

    /**
     * Writes an AMF date to the stream.
     * 
     * @throws IOException
     */
    public static void writeDate(DataOutput output, Date value, ReferenceTable referenceTable) throws IOException {
        int refIndex = referenceTable.findReference(5, value);
        if (refIndex >= 0) {
            writeUInt29(output, (refIndex << 1));
        } else {
            // Add the date to the object reference table
            referenceTable.reserveReference(5, value);
            // Header 1 means inline with no length field.
            writeUInt29(output, 0x1);
            // Serialize the date as an AS3 Date object - "Number of milliseconds since 1/1/1970"
            output.writeDouble((double)value.getTime());
        }
    }

    /**
     * Writes an AMF map to the stream.
     * 
     * @throws IOException
     */
    public static void writeMap(DataOutput output, Map map, boolean writeTypeMarkers, ReferenceTable referenceTable, Externalizer classMapper) throws IOException {
        int refIndex = referenceTable.findReference(5, map);
        if (refIndex >= 0) {
            writeUInt29(output, (refIndex << 1));
        } else {
            referenceTable.reserveReference(5, map);
            // A Map goes out as an array with zero dense items, so the header is 1. Only
            // string-keyed pairs and the terminating empty-string byte follow.
            writeUInt29(output, 0x1);            
            for (Iterator i = map.entrySet().iterator(); i.hasNext();) {
                Map.Entry entry = (Map.Entry)i.next();
                // Key must be string (un-typed)
                writeString(output, (String)entry.getKey(), referenceTable);

                writeValueInternal(output, entry.getValue(), writeTypeMarkers, true, referenceTable, classMapper);
            }
            writeNull(output);
        }
    }

    /**
     * Writes an AMF array to the stream.
     * 
     * @throws IOException
     */
    public static void writeArray(DataOutput output, Object[] values, boolean writeTypeMarkers, ReferenceTable referenceTable, Externalizer classMapper) throws IOException {
        int refIndex = referenceTable.findReference(5, values);
        if (refIndex >= 0) {
            writeUInt29(output, (refIndex << 1));
        } else {
            referenceTable.reserveReference(5, values);
            // The array length goes in the header, so 4 elements give 9. Elements are then written
            // in index order, each with its own marker.
            writeUInt29(output, (values.length << 1) | 0x1);
            // Empty associative part; only the dense elements follow
            writeNull(output);
            for (Object element : values) {
                writeValueInternal(output, element, writeTypeMarkers, true, referenceTable, classMapper);
            }
        }
    }
    
    /**
     * Writes a value preceded by the type markers.
     * 
     * @param output The output stream to write to.
     * @param inputObject   The value that will be serialized.
     * @throws IOException
     */
    public static boolean writeValue(DataOutput output, Object inputObject, ReferenceTable referenceTable, Externalizer classMapper) throws IOException {
        // Always requests type markers, so the output begins with the byte 17.
        return writeTypedValue(output, inputObject, true, referenceTable, classMapper);
    }

    /**
     * Writes a value, first writing the marker 17 when type markers are requested.
     * 
     * @param output The output stream to write to.
     * @param inputObject The value that will be serialized.
     * @param referenceTable ReferenceTable instance used during serialization
     * @throws IOException
     */
    public static boolean writeTypedValue(DataOutput output, Object inputObject, boolean writeTypeMarkers, ReferenceTable referenceTable, Externalizer classMapper) throws IOException {
        // Write output marker
        if (writeTypeMarkers) {
            // In an AMF0 stream, 0x11 switches the reader to AMF3 for the value that follows.
            // writeTypeMarkers controls only this byte; nested values still get their own markers,
            // because every call passes forceWriteNullMarker as true.
            output.write(17);
        }
        // Serialize the value on to the stream (possibly in non-typed format)
        return writeValueInternal(output, inputObject, writeTypeMarkers, true, referenceTable, classMapper);
    }

    // When forceWriteNullMarker is true, the value's own type marker is written before the value
    public static boolean writeValueInternal(DataOutput output, Object inputObject, boolean writeTypeMarkers, boolean forceWriteNullMarker, ReferenceTable referenceTable, Externalizer classMapper) throws IOException {
        // When forceWriteNullMarker is false, a null writes nothing at all.
        if (inputObject == null) {
            if (forceWriteNullMarker) {
                output.write(1);
            }
        } else {
            // TypeMarkerMap codes use their own numbering, not AMF markers. Classes it does not
            // know return null and fall through to the instanceof chain below, where the order of
            // the checks decides cases such as a class that is both a Collection and a Map.
            Integer typeCode = TypeMarkerMap.markerOf(inputObject.getClass());
            if (typeCode == null) {
                if (inputObject instanceof Object[]) {
                    if (forceWriteNullMarker) {
                        output.write(9);
                    }
                    writeArray(output, (Object[])inputObject, writeTypeMarkers, referenceTable, classMapper);
                } else if (inputObject instanceof Collection) {
                    if (forceWriteNullMarker) {
                        output.write(9);
                    }
                    writeCollection(output, (Collection)inputObject, writeTypeMarkers, referenceTable, classMapper);
                } else if (inputObject instanceof Map) {
                    if (forceWriteNullMarker) {
                        output.write(9);
                    }
                    writeMap(output, (Map)inputObject, writeTypeMarkers, referenceTable, classMapper);
                } else if (inputObject instanceof Date) {
                    if (forceWriteNullMarker) {
                        output.write(8);
                    }
                    writeDate(output, (Date)inputObject, referenceTable);
                } else if (inputObject instanceof Document) {
                    if (forceWriteNullMarker) {
                        output.write(11);
                    }
                    writeXml(output, new AmfString(AmfWriter.documentToString((Document)inputObject)), referenceTable);
                } else {
                    // Anything not matched above is written as a typed object through writeObject,
                    // using the classMapper.
                    if (forceWriteNullMarker) {
                        output.write(10);
                    }
                    writeObject(output, inputObject, writeTypeMarkers, referenceTable, classMapper);
                }
            } else {
                switch (typeCode.intValue()) {
                    case 1:
                        // The boolean lives entirely in the marker, 3 for true and 2 for false, so
                        // it is written even when forceWriteNullMarker is false.
                        output.write(((Boolean)inputObject).booleanValue() ? 0x03 : 0x02);
                        break;
    
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        Number number = (Number)inputObject;
                        // 268435455 is 0x0FFFFFFF, the largest magnitude kept as an AMF integer.
                        // For example, 300000000 becomes a double with marker 5, while -5 stays an
                        // integer and takes the four-byte negative path of writeUInt29.
                        if (Math.abs(number.longValue()) > 268435455L) {
                            if (forceWriteNullMarker) {
                                output.write(5);
                            }
                            writeNumber(output, number);
                        } else {
                            if (forceWriteNullMarker) {
                                output.write(4);
                            }
    
                            writeUInt29(output, number.intValue());
                        }
                        break;
    
                    case 6:
                        if (forceWriteNullMarker) {
                            output.write(6);
                        }
                        writeString(output, (String) inputObject, referenceTable);
                        break;
                    
                    case 7:
                        if (forceWriteNullMarker) {
                            output.write(5);
                        }
                        writeNumber(output, (Number) inputObject);
                        break;
                        
                    case 11:
                        // Primitive arrays are boxed through DeepEquals.box and dispatched again,
                        // so each takes whatever path its boxed result matches.
                        writeValueInternal(output, DeepEquals.box((boolean[])inputObject), writeTypeMarkers, true, referenceTable, classMapper);
                        break;
    
                    case 12:
                        if (forceWriteNullMarker) {
                            output.write(12);
                        }
                        // A new ByteArray wraps the byte[] on every call. Because table 5 compares
                        // by identity under ReferenceTableSet, the same byte[] written twice is
                        // sent inline both times.
                        writeByteArray(output, new ByteArray((byte[])inputObject), referenceTable);
                        break;
                        
                    case 13:
                        writeValueInternal(output, DeepEquals.box((short[])inputObject), writeTypeMarkers, true, referenceTable, classMapper);
                        break;
    
                    case 14:
                        writeValueInternal(output, DeepEquals.box((int[])inputObject), writeTypeMarkers, true, referenceTable, classMapper);
                        break;
    
                    case 15:
                        writeValueInternal(output, DeepEquals.box((long[])inputObject), writeTypeMarkers, true, referenceTable, classMapper);
                        break;
    
                    case 16:
                        writeValueInternal(output, DeepEquals.box((float[])inputObject), writeTypeMarkers, true, referenceTable, classMapper);
                        break;
    
                    case 17:
                        writeValueInternal(output, DeepEquals.box((double[])inputObject), writeTypeMarkers, true, referenceTable, classMapper);
                        break;

                    case 20:
                        if (forceWriteNullMarker) {
                            // Code 20 writes only marker 0, with no payload.
                            output.write(0);
                        }
                        break;
    
                    case 21:
                        if (forceWriteNullMarker) {
                            output.write(12);
                        }
                        writeByteArray(output, (ByteArray)inputObject, referenceTable);
                        break;
                        
                    case 100:
                        if (forceWriteNullMarker) {
                            output.write(11);
                        }
                        writeXml(output, (AmfString)inputObject, referenceTable);
                        break;
    
                    case 101:
                        if (forceWriteNullMarker) {
                            output.write(9);
                        }
                        writeMixedCollection(output, (MixedCollection)inputObject, writeTypeMarkers, referenceTable, classMapper);
                        break;
    
                    case 200:
                        if (forceWriteNullMarker) {
                            output.write(10);
                        }
                        writeArrayCollection(output, (ArrayCollection)inputObject, writeTypeMarkers, referenceTable, classMapper);
                        break;
    
                    case 201:
                        if (forceWriteNullMarker) {
                            output.write(10);
                        }
                        writeObjectProxy(output, (ObjectProxy)inputObject, writeTypeMarkers, referenceTable, classMapper);
                        break;
                        
                    // A code with no case writes nothing, not even a marker, yet the method still
                    // returns true.
                    default:
                        break;
                }
            }
        }
        return true;
    }

    public static void writeObject(DataOutput output, Object inputObject, final boolean outputTypeMarkers, ReferenceTable referenceTable, Externalizer classMapper) throws IOException {
        // Objects are matched in table 5, and the slot is reserved before any member is written. A
        // member that points back at this object is therefore written as a reference.
        int refIndex = referenceTable.findReference(5, inputObject);
        if (refIndex >= 0) {
            writeUInt29(output, refIndex << 1);
        } else {
            referenceTable.reserveReference(5, inputObject);
            
            if (inputObject instanceof Externalizable) {
                Externalizable externalizable = (Externalizable)inputObject;
                // 0x07 flags an inline object with inline traits that is externalizable. The class
                // name follows, and then the object writes its own body.
                writeUInt29(output, 0x07);
                // output must also be an OutputStream, since it is cast for the AmfDataOutput
                // handed to writeExternal.
                String objectClassName = classMapper.resolveName(externalizable);
                // Keeps table 7 in step with the traits block just written, under the resolved
                // name.
                referenceTable.reserveReference(7, new ClassObject(objectClassName));
                writeString(output, objectClassName, referenceTable);
                // Special output stream that encodes/decodes with our simple IO rules for Externalizables                         
                externalizable.writeExternal(new AmfDataOutput((OutputStream) output, referenceTable, classMapper));          
            } else {
                ClassObject classDesc;
                // Simulate populating a classdef from a pojo / pojo mixin if we're not already dealing with a ClassObject
                if (inputObject instanceof ClassObject) {
                    classDesc = (ClassObject)inputObject;
                } else {
                    // Plain objects are turned into a ClassObject by the classMapper, whose
                    // members supply both the trait names and the values.
                    classDesc = classMapper.wrapObject(inputObject);
                }
                
                // Resolve the class descriptor
                ClassObject resolvedClassObject = null;
                // With an AliasReferenceTable this matches on class name only, so a later object
                // of the same class reuses the first definition even if its member set differs.
                int classRefIndex = referenceTable.findReference(7, classDesc);
                if (classRefIndex < 0) {
                    // First time a class of this type has occurred so write it to the output stream
                    writeUInt29(output, ((classDesc.members.size() << 4) | 0x3));
                    referenceTable.reserveReference(7, classDesc);
                    resolvedClassObject = classDesc;
                    // class name is only written the *first* time its encountered
                    writeString(output, classDesc.className, referenceTable);                
                    // Write each member name
                    for (Iterator i = classDesc.members.keySet().iterator(); i.hasNext();) {
                        String sealProp = (String)i.next();
                        // Member names go through string table 6, so a name already written
                        // anywhere in the message becomes a reference.
                        writeString(output, sealProp, referenceTable);
                    }
                } else {
                    // This is a *reference* to a class definition written before
                    resolvedClassObject = (ClassObject)referenceTable.getReference(7, classRefIndex);
                    // A trait reference shifts the index past two flag bits and sets only the
                    // inline-object bit, so definition 2 gives 9.
                    writeUInt29(output, (classRefIndex << 2) | 0x1);                
                }
    
                // Write the member values in the order of the resolved class definition
                for (Iterator i = resolvedClassObject.members.keySet().iterator(); i.hasNext();) {
                    String memberName = (String)i.next();
                    // Values follow the member names of the resolved definition. A name this
                    // object lacks yields null and writes marker 1, and members outside that
                    // definition are not written.
                    writeValueInternal(output, classDesc.members.get(memberName), outputTypeMarkers, true, referenceTable, classMapper);
                }
            }
        }
    }
}
