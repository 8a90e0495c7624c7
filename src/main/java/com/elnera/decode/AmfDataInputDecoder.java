/*
 * Decodes AMF 3 values from a DataInput into Java objects. readValue reads a type byte, and
 * readValueOfType sends it to one reader per type. Arrays, objects and externalizable bodies call
 * readValue again for each nested value. The ReferenceTable is state shared by the whole decode:
 * complex values, non-empty strings and trait definitions are registered as each one begins. A
 * header with a clear low bit fetches an earlier entry by index, so the values of one message must
 * be read in stream order through one table.
 */
package com.elnera.decode;

import com.media.io.ByteArray;
import com.media.io.ByteStreamUtil;
import com.media.protocol.amf0.AmfString;
import com.media.protocol.amf0.ClassObject;
import com.media.protocol.amf0.Externalizer;
import com.media.protocol.amf0.ReferenceTable;
import com.media.protocol.amf0.UnknownType;
import com.media.protocol.amf0.Undefined;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.Externalizable;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

// Reference tables: 1 = objects, 2 = strings, 3 = class definitions.
public final class AmfDataInputDecoder {
  
  /**
   * Whole values come back as Long and the rest as Double: 3.0 gives Long 3 and 2.5 gives Double
   * 2.5. NaN never equals its own rounding, so it stays a Double.
   */
  public static Number readNumber(DataInput in) throws IOException {
    double number = in.readDouble();
    return (number == Math.round(number) ? (Number) Long.valueOf((long) number) : Double.valueOf(number));
  }
  /**
   * A code not listed yields an UnknownType and reads nothing more, so that value's bytes stay in
   * the stream.
   */
  public static Object readValueOfType(DataInput in, int type, ReferenceTable refs, Externalizer classMap) throws IOException {
    switch (type) {
      case 0: // undefined
        return Undefined.UNDEFINED;
      case 1: // null
        return null;
      case 2: // false
        return Boolean.FALSE;
      case 3: // true
        return Boolean.TRUE;
      case 4: // integer
        return readInteger(in);
      case 5: // number
        return readNumber(in);
      case 6: // string
        return readString(in, refs);
      case 7: // xml document
        return readXmlOrRef(in, refs);
      case 8: // date
        return readDate(in, refs);
      case 9: // array
        return readArray(in, refs, classMap);
      case 10: // object
        return readObject(in, refs, classMap);
      case 11: // xml
        return readXmlOrRef(in, refs);
      case 12: // byte array
        return readByteArray(in, refs);
      default:
        return new UnknownType(type);
    }
  }
  /**
   * The object's slot is reserved before any member is read, because reference indexes follow the
   * order in which objects start. Sealed members are read in the key order of classDef.members.
   * Dynamic traits then add name/value pairs up to an empty name. The slot is finally updated with
   * the map, ClassObject or unwrapped object that is returned.
   */
  public static Object readObjectBody(DataInput in, ClassObject classDef,
      ReferenceTable refs, Externalizer classMap) throws IOException {
    ClassObject classObject = new ClassObject(classDef.className);
    int refId = refs.reserveReference(1, classObject);
    boolean dynamic = classDef.members.containsKey("__dynamic__");
    Map<String, Object> data = new LinkedHashMap<String, Object>();
    for (final String key : (Set<String>) classDef.members.keySet()) {
      if (!"__dynamic__".equals(key)) {
        data.put(key, readValue(in, refs, classMap));
      }
    }
    if (dynamic) {
      String key;
      while (!"".equals(key = readString(in, refs))) {
        data.put(key, readValue(in, refs, classMap));
      }
    }
    // An empty class name marks an anonymous object, which is returned as a plain map.
    if (classObject.className.length() == 0) {
      refs.updateReference(1, refId, data);
      return data;
    } else {
      classObject.members = data;
      if (classMap == null) {
        refs.updateReference(1, refId, classObject);
        return classObject;
      } else {
        Object object = classMap.unwrapObject(classObject);
        refs.updateReference(1, refId, object);
        return object;
      }
    }
  }
  /**
   * readByte is signed, so type bytes of 128 and above come out negative and end as UnknownType.
   */
  public static Object readValue(DataInput in, ReferenceTable refs, Externalizer classMap) throws IOException {
    int type = in.readByte();
    // AVM+ marker: the actual type follows
    if (type == 17) {
      type = in.readByte();
    }
    return readValueOfType(in, type, refs, classMap);
  }
  /**
   * Low header bit 1 means inline, with the byte length above it, and 0 means a string-table
   * index. Header 7 reads 3 bytes, and header 4 returns entry 2. Header 1 is the empty string,
   * which takes no table index.
   */
  public static String readString(DataInput in, ReferenceTable strs) throws IOException {
    int length = readInteger(in).intValue();
    if (length == 1) {
      return "";
    }
    if ((length & 1) == 0) {
      return (String)strs.getReference(2, length >> 1);
    }
    String value = ByteStreamUtil.readString(in, length >> 1);
    strs.reserveReference(2, value);
    return value;
  }
  public static List readArrayElements(List array, int length, DataInput in, ReferenceTable refs, Externalizer classMap) throws IOException {
    for (int i = 0; i < length; i++) {
      array.add(readValue(in, refs, classMap));
    }
    return array;
  }
  /**
   * The caller has already read the first key, which must be non-empty. Each value is stored under
   * the previous key, a repeated key overwrites, and the ending empty key is consumed.
   */
  public static Map readMapEntries(Map array, String key, DataInput in, ReferenceTable refs, Externalizer classMap) throws IOException {
    do {
      array.put(key, readValue(in, refs, classMap));
      key = readString(in, refs);
    } while (!"".equals(key));
    return array;
  }
  /**
   * Uses the string header scheme, but the text goes into the object table, and the empty case
   * takes no index.
   */
  public static AmfString readXmlOrRef(DataInput in, ReferenceTable refs) throws IOException {
    int length = readInteger(in).intValue();
    if (length == 1) {
      return new AmfString("");
    }
    if ((length & 1) == 0) {
      return (AmfString)refs.getReference(1, length >> 1);
    }
    AmfString value = new AmfString(ByteStreamUtil.readString(in, length >> 1));
    refs.reserveReference(1, value);
    return value;
  }
  /**
   * Decodes a variable-length 29-bit integer. Each of up to three bytes with the high bit set adds
   * 7 bits, and a fourth byte adds all 8. The bytes 0x81 0x00 give 128.
   */
  public static Integer readInteger(DataInput in) throws IOException {
    int i = 0;
    int b = in.readByte() & 0xff;
    int count = 0;
    while ((b & 0x80) != 0 && count < 3) {
      i = (i << 7) | (b & 0x7f);
      b = in.readByte() & 0xff;
      ++count;
    }
    if (count < 3) {
      i = (i << 7) | b;
    }
    else {
      // In a four-byte value, bit 28 is the sign: FF FF FF FF builds 0x1FFFFFFF, which then
      // extends to -1.
      i = (i << 8) | b;
      if ((i & 0x10000000) != 0) {
        i |= 0xe0000000;
      }
    }
    return i;
  }
  /**
   * Header 5 is an inline array of 2 dense elements. The named part comes before the dense part on
   * the wire, so the first key decides the shape. An empty key gives a list, keys with no dense
   * elements give a map, and both give a MixedCollection.
   */
  public static Object readArray(DataInput in, ReferenceTable refs, Externalizer classMap) throws IOException {
    int value = readInteger(in).intValue();
    if ((value & 1) == 0) {
      return refs.getReference(1, value >> 1);
    }
    int length = value >> 1;
    String key = readString(in, refs);
    if ("".equals(key)) {
      ArrayList array = new ArrayList();
      // Each container is registered before its contents, so nested values take later indexes.
      refs.reserveReference(1, array);
      return readArrayElements(array, length, in, refs, classMap);
    }
    if (length == 0) {
      LinkedHashMap map = new LinkedHashMap();
      refs.reserveReference(1, map);
      return readMapEntries(map, key, in, refs, classMap);
    }
    MixedCollection array = new MixedCollection(new LinkedHashMap(), new ArrayList());
    refs.reserveReference(1, array);
    readMapEntries(array.properties, key, in, refs, classMap);
    readArrayElements(array.items, length, in, refs, classMap);
    return array;
  }
  /**
   * Header bits from the low end are: inline object, inline traits, externalizable, dynamic, then
   * the sealed member count. Header 0x0B (binary 1011) is an inline dynamic object with inline
   * traits and no sealed members. Header 0x01 reuses trait definition 0.
   */
  public static Object readObject(DataInput in, ReferenceTable refs, Externalizer classMap) throws IOException {
    int value = readInteger(in).intValue();
    if ((value & 1) == 0) {
      return refs.getReference(1, value >> 1);
    }
    value >>= 1;
    if ((value & 1) == 0) {
      ClassObject classObject = (ClassObject)refs.getReference(3, value >> 1);
      if (classObject.members != null && classObject.members.containsKey("__externalizable__")) {
        return readExternalBody(in, classObject.className, refs, classMap);
      }
      return readObjectBody(in, classObject, refs, classMap);
    }
    value >>= 1;
    if ((value & 1) == 0) {
      boolean dynamic = ((value >> 1) & 1) == 1;
      int propCount = (value >> 1) >> 1;
      String className = readString(in, refs);
      LinkedHashMap properties = new LinkedHashMap();
      for (int i = 0; i < propCount; ++i) {
        // Only the names matter here. The LinkedHashMap keeps them in wire order, which is the
        // order readObjectBody reads their values in.
        properties.put(readString(in, refs), "<>");
      }
      if (dynamic) {
        properties.put("__dynamic__", "<>");
      }
      ClassObject classObject2 = new ClassObject(className, properties);
      refs.reserveReference(3, classObject2);
      return readObjectBody(in, classObject2, refs, classMap);
    }
    String className = readString(in, refs);
    LinkedHashMap traits = new LinkedHashMap();
    // The marker lets a later reference to this trait definition go straight to readExternalBody.
    traits.put("__externalizable__", "<>");
    refs.reserveReference(3, new ClassObject(className, traits));
    return readExternalBody(in, className, refs, classMap);
  }
  /**
   * Each of the two Flex wrappers carries one nested value, which must be a Collection or a Map
   * respectively, or the cast throws. Any other class needs an instance from the Externalizer.
   */
  private static Object readExternalBody(DataInput in, String className, ReferenceTable refs, Externalizer classMap) throws IOException {
    if ("flex.messaging.io.ArrayCollection".equals(className)) {
      ArrayCollection array = new ArrayCollection();
      refs.reserveReference(1, array);
      Object source = readValue(in, refs, classMap);
      array.source.addAll((Collection)source);
      return array;
    }
    if ("flex.messaging.io.ObjectProxy".equals(className)) {
      ObjectProxy object = new ObjectProxy();
      refs.reserveReference(1, object);
      Object properties2 = readValue(in, refs, classMap);
      object.properties.putAll((Map)properties2);
      return object;
    }
    final Externalizable externalizable = classMap == null ? null : classMap.resolveExternalizable(className);
    if (externalizable != null) {
      refs.reserveReference(1, externalizable);
      try {
        // The cast requires the DataInput to also be an InputStream, such as a DataInputStream. A
        // ClassNotFoundException is rethrown as an IOException that keeps only its message.
        externalizable.readExternal(new AmfObjectInput((InputStream)in, refs, classMap));
      }
      catch (ClassNotFoundException e) {
        throw new IOException(e.getMessage());
      }
    } else {
      // Only the class knows how long its body is, so an unknown one can't be skipped.
      throw new IOException("Unknown externalizable class " + className);
    }
    return externalizable;
  }
  
  /**
   * An inline date is a double of milliseconds, truncated to a long.
   */
  public static Date readDate(DataInput in, ReferenceTable refs) throws IOException {
    int infoBits = readInteger(in).intValue();
    if ((infoBits & 1) == 0) {
      return (Date)refs.getReference(1, infoBits >> 1);
    }
    Date date = new Date((long)in.readDouble());
    refs.reserveReference(1, date);
    return date;
  }
  /**
   * A header with bit 28 set sign-extends in readInteger into a negative count, which readBytes
   * rejects.
   */
  public static ByteArray readByteArray(DataInput in, ReferenceTable refs) throws IOException {
    int infoBits = readInteger(in).intValue();
    if ((infoBits & 1) == 0) {
      return (ByteArray)refs.getReference(1, infoBits >> 1);
    }
    byte[] out = readBytes(in, infoBits >> 1);
    ByteArray array = new ByteArray(out);
    refs.reserveReference(1, array);
    return array;
  }
  /**
   * Reads in chunks of at most 8192 bytes, so allocation keeps pace with the data actually read. A
   * length of 20000 reads 8192, 8192 and then 3616 bytes. readFully throws at end of stream.
   */
  private static byte[] readBytes(DataInput in, int length) throws IOException {
    if (length < 0) {
      throw new IOException("Invalid byte array length: " + length);
    }
    ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.min(length, 8192));
    byte[] chunk = new byte[Math.min(length, 8192)];
    int remaining = length;
    while (remaining > 0) {
      int n = Math.min(remaining, chunk.length);
      in.readFully(chunk, 0, n);
      buffer.write(chunk, 0, n);
      remaining -= n;
    }
    return buffer.toByteArray();
  }
}
