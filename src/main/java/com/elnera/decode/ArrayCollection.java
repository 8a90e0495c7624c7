/*
 * Value type for a list-backed collection, which Amf3Writer sends as a typed object with its list
 * as the single value. Instances are compared by deep content.
 */
package com.elnera.decode;

import com.media.protocol.amf0.DeepEquals;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds an array collection.
 */
public final class ArrayCollection {

    // Public Instance Members ----------------------------------------------------------------------------------------
    public final List source;

    // Constructor ----------------------------------------------------------------------------------------------------

    /**
     * Constructs an <code>ArrayCollection</code>.
     */
    public ArrayCollection() {
        this(null);
    }

    /**
     * Constructs an <code>ArrayCollection</code>.
     * @param source Source list; an empty list is used when null.
     */
    public ArrayCollection(List source) {
        // Keeps the caller's list itself, not a copy, so later changes to it show through. A null
        // argument becomes a new empty ArrayList, so source is never null.
        this.source = source == null ? new ArrayList() : source;
    }

    /**
     * Compares this <code>ArrayCollection</code> with another.
     * @param obj Object to compare.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equals;
        if (obj == null) {
            equals = false;
        } else if (obj == this) {
            equals = true;
        } else if (obj instanceof ArrayCollection) {
            equals = DeepEquals.deepEquals(source, ((ArrayCollection) obj).source);
        } else {
            equals = false;
        }
        return equals;
    }

    /**
     * Returns a hash code for this instance.
     */
    @Override
    public int hashCode() {
        // A constant hash stays consistent with the deep equals even as the list changes. Under an
        // equality-based table such as IdentityReferenceTable, content-equal instances share one
        // index.
        return 0;
    }
}
