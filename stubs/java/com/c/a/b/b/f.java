// Stand-in for an HTTP/download helper library that no registry serves: the registry of column converters.
package com.c.a.b.b;

import java.util.HashMap;
import java.util.Map;

public final class f {

	private static final Map<Class, e> CONVERTERS = new HashMap<Class, e>();

	/** Registers the converter used for fields of type. */
	public static void a(Class type, e converter) {
		CONVERTERS.put(type, converter);
	}

	/** The converter registered for type, or null. */
	public static e a(Class type) {
		return CONVERTERS.get(type);
	}
}
