/*
 * Stands in for a ReferenceTable that never stores anything. Every lookup misses and every store
 * reports -1, so a writer using it always emits values inline instead of as references. It holds
 * no state, so a single instance can be shared.
 */
package com.e.d.b.refs;

public final class NullReferenceTable implements ReferenceTable {
    /**
     * Constructs a <code>NullReferenceTable</code> - this table supports the
     * <code>ReferenceTable</code> API but operates in a 'disabled' state (i.e. items will
     * never be persisted in the table).
     */
    public NullReferenceTable() {}

    /**
     * This method always return a value of -1 (i.e. inline).
     */
    @Override
    public int put(int index, Object reference) {
        return -1;
    }

    /**
     * This method always return a value of -1 (i.e. inline).
     */
    @Override
    public int indexOf(Object reference) {
        return -1;
    }

    /**
     * This method always return a value of null.
     */
    @Override
    public Object get(int index) {
        return null;
    }

    /**
     * This method does nothing.
     */
    @Override
    public void clear() {}

    /**
     * This method always return a value of -1 (i.e. inline).
     */
    @Override
    public int add(Object reference) {
        return -1;
    }
}
