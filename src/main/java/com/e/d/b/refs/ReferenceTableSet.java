/*
 * Groups the eight reference tables an AMF codec addresses by number and forwards each call to the
 * table chosen by refTableType. Tables 0 to 5 match by identity through ListReferenceTable, table
 * 6 matches equal objects, and table 7 matches class definitions by class name. Amf3Writer uses 5
 * for complex values, 6 for strings and 7 for traits. A refTableType outside 0 to 7 throws
 * ArrayIndexOutOfBoundsException.
 */
package com.e.d.b.refs;

/**
 * The default set of reference tables, addressed by table index:</br></br>
 * 0 to 5 - ListReferenceTable</br>
 * 6 - IdentityReferenceTable</br>
 * 7 - AliasReferenceTable<br/>
 * 
 * @see ReferenceTable
 */
public final class ReferenceTableSet implements com.media.protocol.amf0.ReferenceTable {
    /**
     * Shared by every disabled slot of every instance, which works because NullReferenceTable
     * holds no state.
     */
    private static final ReferenceTable nullTable = new NullReferenceTable();
    private ReferenceTable[] tables = null;

    /**
     * Constructs a default <code>ReferenceTableSet</code> implementation.
     */
    public ReferenceTableSet() {
        this(true);
    }

    /**
     * Constructs a new <code>ReferenceTableSet</code> with optional AMF3 reference table
     * support. When support is <b>disabled</b> every table except 0 and 4 will be a
     * pseudo-null table i.e. <code>findReference()</code> will never find a match and
     * hence resolved values won't be updated.
     * 
     * @param useTables Set this to <code>false</code> to disable most reference tables.
     */
    public ReferenceTableSet(boolean useTables) {
        tables = new ReferenceTable[8];
        tables[0] = new ListReferenceTable();
        // With useTables false, tables 5, 6 and 7 become null tables, so the writer sends every
        // object, string and class definition inline.
        tables[1] = useTables ? new ListReferenceTable() : nullTable;
        tables[2] = useTables ? new ListReferenceTable() : nullTable;
        tables[3] = useTables ? new ListReferenceTable() : nullTable;
        tables[4] = new ListReferenceTable();
        tables[5] = useTables ? new ListReferenceTable() : nullTable;
        tables[6] = useTables ? new IdentityReferenceTable() : nullTable;
        tables[7] = useTables ? new AliasReferenceTable() : nullTable;
    }

    /**
     * Stores a reference at the given index of the selected table.
     */
    @Override
    public int updateReference(int refTableType, int refTableIndex, Object reference) {
        return tables[refTableType].put(refTableIndex, reference);
    }

    /**
     * Looks up the index of a reference in the selected table.
     */
    @Override
    public int findReference(int refTableType, Object reference) {
        return tables[refTableType].indexOf(reference);
    }

    /**
     * Attempts to obtain a value from the selected table by index.
     */
    @Override
    public Object getReference(int refTableType, int refTableIndex) {
        return tables[refTableType].get(refTableIndex);
    }

    /**
     * Clears a table based on the table type.
     */
    @Override
    public void clearReferences(int refTableType) {
        tables[refTableType].clear();
    }

    /**
     * Adds a reference at the next free index of the selected table.
     */
    @Override
    public int reserveReference(int refTableType, Object reference) {
        return tables[refTableType].add(reference);
    }
}
