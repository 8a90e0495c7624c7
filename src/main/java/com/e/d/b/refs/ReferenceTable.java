package com.e.d.b.refs;

/**
 * Provides a generic API for reference tables used during encoding/decoding.
 * 
 * @see #put(int,Object) put
 * @see #indexOf(Object) indexOf
 * @see #get(int) get
 * @see #clear() clear
 */
public interface ReferenceTable {
    /**
     * Stores the specified object in the reference table at the specified index and then
     * returns the index.
     * @param index Index to store entry
     * @param reference Object to store
     * @return Index of requested object or -1 if serialization should continue inline
     */
    public int put(int index, Object reference);

    /**
     * Returns the index of the specified object or -1 if no matching object is found.
     * @param reference Object to look for
     * @return Index of requested object or -1 if serialization should continue inline
     */
    public int indexOf(Object reference);

    /**
     * Returns the object represented by the specified index or null if no matching object
     * is found.
     * @param index Index to resolve
     * @return Object at requested index or null if not defined of does not exist
     */
    public Object get(int index);

    /**
     * Clears the reference table.
     */
    public void clear();

    /**
     * Adds the specified object to the reference table and returns its index position.
     * @param reference Object to store
     * @return Index of requested object or -1 if serialization should continue inline
     */
    public int add(Object reference);
}
