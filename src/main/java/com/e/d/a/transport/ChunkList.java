/*
 * Growable array of chunk sources exposed as a raw List, supporting only appends, indexed reads,
 * clearing and iteration; ChunkListIterator reads the package-visible array and count directly.
 */
package com.e.d.a.transport;

import com.media.protocol.session.chunk.ChunkSource;

import java.util.AbstractList;
import java.util.Iterator;

public final class ChunkList extends AbstractList {

    ChunkSource[] items;

    int size;

    public ChunkList() {
        this(16);
    }

    public ChunkList(int capacity) {
        items = new ChunkSource[capacity];
        size = 0;
    }

    /**
     * Reads the slot directly, so only indexes below size hold chunks added since the last clear.
     */
    public ChunkSource getChunk(int index) {
        return items[index];
    }

    public boolean addChunk(ChunkSource item) {
        // Doubles the capacity when full, e.g. 16 slots become 32 on the 17th add.
        if (size >= items.length) {
            ChunkSource[] grown = new ChunkSource[items.length * 2];
            System.arraycopy(items, 0, grown, 0, items.length);
            items = grown;
        }
        items[(this.size++)] = item;
        return true;
    }

    @Override
    public boolean add(Object item) {
        return addChunk((ChunkSource) item);
    }

    @Override
    public void clear() {
        // Only the count is reset; the array keeps its capacity and old references.
        size = 0;
    }

    @Override
    public Object get(int index) {
        return getChunk(index);
    }

    @Override
    public Iterator iterator() {
        return new ChunkListIterator(this);
    }

    @Override
    public int size() {
        return size;
    }
}
