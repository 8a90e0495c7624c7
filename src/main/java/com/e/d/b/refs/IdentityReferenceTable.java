/*
 * Two-way reference table backed by two HashMaps, so objects are matched with equals and hashCode,
 * not with ==. add assigns indices from a running counter, and put writes both directions at once.
 */
package com.e.d.b.refs;

import java.util.HashMap;
import java.util.Map;

/**
 * A reference table implementation that offers equality-based lookups by maintaining
 * two distinct <code>Maps</code> internally for index-to-Object and Object-to-index
 * resolution.
 */
public final class IdentityReferenceTable implements ReferenceTable {
    private Map indexByObject = null;
    private Map objectByIndex = null;
    private int nextIndex = 0;

    /**
     * Constructs a new <code>IdentityReferenceTable</code> with a sensible set of
     * initial capacities for the internal <code>Maps</code> used for index-to-Object and
     * Object-to-index resolution.
     */
    public IdentityReferenceTable() {
        indexByObject = new HashMap(32);
        objectByIndex = new HashMap(32);
    }

    /**
     * Updates the reference table at the specified index and returns that index.
     */
    @Override
    public int put(int index, Object reference) {
        if (index >= 0) {
            // Putting an equal object again moves indexByObject to the new index, while
            // objectByIndex also keeps the old slot. For example, add("a") gives 0 and add("a")
            // gives 1; indexOf("a") is then 1 and get(0) is still "a".
            indexByObject.put(reference, index);
            objectByIndex.put(index, reference);
        }
        return index;
    }

    /**
     * Returns the index of an <i>equal object</i> or -1 if no matching object
     * is found.
     */
    @Override
    public int indexOf(Object reference) {
        Integer result = (Integer)indexByObject.get(reference);
        return (result == null) ? -1 : result.intValue();
    }

    /**
     * Returns the object reference represented by the specified index or null if no
     * matching object reference is found.
     */
    @Override
    public Object get(int index) {
        // The index is autoboxed as the key, so an unused or negative index just misses and yields
        // null.
        return objectByIndex.get(index);
    }

    /**
     * Clears the reference table.
     */
    @Override
    public void clear() {
        nextIndex = 0;
        indexByObject.clear();
        objectByIndex.clear();
    }

    /**
     * Updates the reference table at a the next available index and returns that index.
     */
    @Override
    public int add(Object reference) {
        return put(nextIndex++, reference);
    }
}
