/*
 * Walks a ChunkList from index 0 to its current size by reading its array directly; removal is
 * refused.
 */
package com.e.d.a.transport;

import com.media.protocol.session.chunk.ChunkSource;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class ChunkListIterator
        implements Iterator {

    final ChunkList instance;
    private int index;

    public ChunkListIterator(ChunkList list) {
        instance = list;
        index = 0;
    }

    @Override
    public boolean hasNext() {
        // Reads the live size, so chunks appended during iteration are visited and a clear ends
        // the walk.
        return index < instance.size;
    }

    public ChunkSource nextChunk() {
        if (index >= instance.size) {
            throw new NoSuchElementException();
        }
        return instance.items[(index++)];
    }

    @Override
    public Object next() {
        return nextChunk();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
