/*
 * Keeps class definitions for a reference table, keyed by the className of each ClassObject rather
 * than by object identity. put records the name in two parallel maps, one to the index and one to
 * the ClassObject. indexOf looks up by name, and get scans the index map for a matching value. add
 * hands out consecutive indices from nextIndex, and clear resets both maps and the counter.
 */
package com.e.d.b.refs;

import com.media.protocol.amf0.ClassObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class AliasReferenceTable implements ReferenceTable {
    /**
     * Maps className to an Integer index; it always holds the same keys as objectsByAlias.
     */
    private Map indexByAlias = null;
    private Map objectsByAlias = null;
    private int nextIndex = 0;

    /**
     * Constructs a new <code>AliasReferenceTable</code> with a default initial capacity
     * of 16.
     * 
     * @see #AliasReferenceTable(int)
     */
    public AliasReferenceTable() {
        this(16);
    }

    /**
     * Constructs a new <code>AliasReferenceTable</code> with the specified initial
     * capacity.
     */
    public AliasReferenceTable(int initialCapacity) {
        indexByAlias = new HashMap(initialCapacity);
        objectsByAlias = new HashMap(initialCapacity);
    }

    /**
     * Places a <code>ClassObject</code> in the table at the specified index position
     * (mapped to the className).
     */
    @Override
    public int put(int index, Object reference) {
        // Anything that is not a ClassObject is ignored, but its index is still returned, so add
        // still uses up a slot. A second ClassObject with the same className replaces the earlier
        // mapping: add(A) gives 0 and add(another A) gives 1. After that, indexOf finds 1 and
        // get(0) returns null.
        if (index >= 0 && reference instanceof ClassObject) {
            ClassObject classObject = (ClassObject)reference;
            indexByAlias.put(classObject.className, index);
            objectsByAlias.put(classObject.className, classObject);
        }
        return index;
    }

    /**
     * Returns the index position of the value of <code>ClassObject</code>'s mapped
     * <code>className</code> attribute (or -1 if no match found).
     */
    @Override
    public int indexOf(Object reference) {
        int result = -1;
        if (reference instanceof ClassObject) {
            ClassObject classObject = (ClassObject)reference;
            Integer index = (Integer)indexByAlias.get(classObject.className);
            result = (index == null) ? -1 : index.intValue();
        }
        return result;
    }

    /**
     * Returns the <code>ClassObject</code> located at the specified index (or null if no
     * match found).
     */
    @Override
    public Object get(int index) {
        Object result = null;
        // This is a linear scan because indices exist only as map values, so the cost grows with
        // the number of distinct class names.
        for (Iterator i = indexByAlias.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry)i.next();
            if (index == ((Integer)entry.getValue()).intValue()) {
                result = objectsByAlias.get(entry.getKey());
                break;
            }
        }
        return result;
    }

    /**
     * Clears the reference table.
     */
    @Override
    public void clear() {
        nextIndex = 0;
        indexByAlias.clear();
        objectsByAlias.clear();
    }

    /**
     * Inserts an <code>ClassObject</code> in the table <i>immediately after</i> the last
     * successful entry and returns that index (mapped to the className).
     */
    @Override
    public int add(Object reference) {
        return put(nextIndex++, reference);
    }
}
