/*
 * Holds a decoded typed object as a class name plus an insertion-ordered property map. The readers
 * fill members, and equality compares contents through DeepEquals.
 */
package com.media.protocol.amf0;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 这是AMF类型对象相对应的JavaBean，在一个类中保存所有属性
 */
public final class ClassObject implements Serializable {
	/**
	 * The readers assign this directly from the stream, so it may differ from the constructor
	 * default.
	 */
	public String className = null;
	public Map members = null;

	public ClassObject() {
		this("Unknown Class");
	}

	public ClassObject(String className) {
		this(className, new LinkedHashMap(16));
	}

	public ClassObject(String className, Map members) {
		if (className == null)
			throw new IllegalArgumentException("Parameter 'className' is null");
		this.className = className;
		// The given map is copied into a new LinkedHashMap, so later changes to the caller's map
		// do not show here.
		this.members = new LinkedHashMap(members);
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o != null)
			if (o == this) {
				result = true;
			} else if (o instanceof ClassObject) {
				// Contents are compared through DeepEquals, while hashCode sums the name and
				// member-map hashes.
				result = DeepEquals.deepEquals(this, (ClassObject) o);
			}
		return result;
	}

	@Override
	public int hashCode() {
		int hash = this.className.hashCode();
		hash += (this.members == null) ? 0 : this.members.hashCode();
		return hash;
	}

	@Override
	public String toString() {
		return "ClassObject [" + this.className + "]";
	}
}
