/*
 * Maps Java classes to integer type codes through one static table built at class load. markerOf
 * looks up the exact Class, so a subclass gets no code.
 */
package com.media.protocol.amf0;

import com.media.io.ByteArray;
import com.elnera.decode.ArrayCollection;
import com.elnera.decode.MixedCollection;
import com.elnera.decode.ObjectProxy;
import java.util.HashMap;
import java.util.Map;

/**
 * AMF 数据类型相应Java对象的映射表
 */
public final class TypeMarkerMap {
	/**
	 * Filled once by buildMarkers and not modified afterwards.
	 */
	private static final Map markers = buildMarkers();

	public static final Integer markerOf(Class type) {
		// Returns null for unlisted classes; for example, BigDecimal gets null although Number is
		// listed.
		return (Integer) markers.get(type);
	}

	private static final Map buildMarkers() {
		Map map = new HashMap(64);
		map.put(Boolean.class, Integer.valueOf(1));
		map.put(Byte.class, Integer.valueOf(2));
		map.put(Short.class, Integer.valueOf(3));
		map.put(Integer.class, Integer.valueOf(4));
		map.put(Long.class, Integer.valueOf(5));
		// Number, Float and Double share code 7, so they cannot be told apart by this code.
		map.put(Number.class, Integer.valueOf(7));
		map.put(Float.class, Integer.valueOf(7));
		map.put(Double.class, Integer.valueOf(7));
		map.put(String.class, Integer.valueOf(6));
		// Primitive array classes each have their own code, 11 through 17, while arrays of boxed
		// types are not listed.
		map.put(boolean[].class, Integer.valueOf(11));
		map.put(byte[].class, Integer.valueOf(12));
		map.put(short[].class, Integer.valueOf(13));
		map.put(int[].class, Integer.valueOf(14));
		map.put(long[].class, Integer.valueOf(15));
		map.put(float[].class, Integer.valueOf(16));
		map.put(double[].class, Integer.valueOf(17));
		map.put(Undefined.class, Integer.valueOf(20));
		map.put(ByteArray.class, Integer.valueOf(21));
		map.put(AmfString.class, Integer.valueOf(100));
		map.put(MixedCollection.class, Integer.valueOf(101));
		map.put(ArrayCollection.class, Integer.valueOf(200));
		map.put(ObjectProxy.class, Integer.valueOf(201));
		return map;
	}
}
