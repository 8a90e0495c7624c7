/*
 * Backs a Set with an IdentityHashMap whose values are all TRUE, so two equal but distinct objects
 * count as two elements.
 */
package com.media.protocol.amf0;

import java.util.AbstractSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A set that compares its elements by identity (==) rather than equals; DeepEquals keeps the
 * containers it has visited in one.
 */
public final class IdentitySet extends AbstractSet<Object> {
	private final Map<Object, Boolean> map;

	public IdentitySet(int capacity) {
		map = new IdentityHashMap<Object, Boolean>(capacity);
	}

	@Override
	public boolean add(Object o) {
		// put returns the previous value, which is null only for a new key; that gives add its
		// true-if-added result.
		return map.put(o, Boolean.TRUE) == null;
	}

	@Override
	public boolean contains(Object o) {
		return map.containsKey(o);
	}

	@Override
	public Iterator<Object> iterator() {
		return map.keySet().iterator();
	}

	@Override
	public int size() {
		return map.size();
	}
}
