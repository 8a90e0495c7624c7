/*
 * Stores references in a growing list of fixed-size Object[] chunks, so an index maps directly to
 * a chunk and a slot. Growing the table never copies existing storage. Lookup by index takes
 * constant time, while indexOf compares with == and scans upward from index 0. add hands out
 * consecutive indices from nextIndex.
 */
package com.e.d.b.refs;

import java.util.ArrayList;
import java.util.List;

public final class ListReferenceTable implements ReferenceTable {
    private List chunks = null;
    private int nextIndex = 0;
    /**
     * Must be positive, because put and get divide by it to find the chunk.
     */
    private final int chunkSize;

    /**
     * Constructs a new <code>ListReferenceTable</code> with a default chunk size of 16.
     * 
     * @see #ListReferenceTable(int)
     */
    public ListReferenceTable() {
        this(16);
    }

    /**
     * Constructs a new <code>ListReferenceTable</code> with the specified chunk size which
     * is used to compact the internal <code>Object[]</code> storage array.
     * 
     * @param chunkSize Internal <code>Object[]</code> storage array size
     */
    public ListReferenceTable(int chunkSize) {
        this.chunkSize = chunkSize;
        chunks = new ArrayList(8);
    }

    /**
     * Updates the reference table at the specified index and returns that index.
     */
    @Override
    public int put(int index, Object reference) {
        if (index >= 0) {
            // With chunk size 16, index 37 lands in chunk 2, slot 5; any missing chunks up to that
            // one are appended empty.
            int chunk = index / chunkSize;
            while (chunk >= chunks.size()) {
                chunks.add(new Object[chunkSize]);
            }
            ((Object[])chunks.get(chunk))[index % chunkSize] = reference;
        }
        return index;
    }

    /**
     * Returns the index of the specified object or -1 if no matching object is found.
     */
    @Override
    public int indexOf(Object reference) {
        int count = chunks.size();
        for (int i = 0; i < count; i++) {
            Object[] values = (Object[])chunks.get(i);
            for (int j = 0, c = values.length; j < c; j++) {
                // The scan stops at the first empty slot, so it only sees entries filled
                // contiguously from index 0, as add fills them. A null stored through put also
                // ends the search.
                if (values[j] == null) {
                    return -1;
                } else if (values[j] == reference) {
                    // Rebuilds the flat index from chunk and slot: with chunk size 16, chunk 1 and
                    // slot 3 give 19.
                    return (chunkSize * i) + j;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the object represented by the specified index or null if no matching object
     * is found.
     */
    @Override
    public Object get(int index) {
        Object result = null;

        int chunk = index / chunkSize;
        if (chunk < 0 || chunk >= chunks.size()) {
            result = null;
        } else {
            Object[] values = (Object[])chunks.get(chunk);
            result = (values == null) ? null : values[index % chunkSize];
        }
        return result;
    }

    /**
     * Clears the reference table.
     */
    @Override
    public void clear() {
        nextIndex = 0;
        chunks.clear();
    }

    /**
     * Updates the reference table at a the next available index and returns that index.
     */
    @Override
    public int add(Object reference) {
        return put(nextIndex++, reference);
    }
}
