/*
 * Pairs a map of named properties with a list of dense items, the two parts of an AMF mixed array.
 * The writer sends the properties first, then the items, and compares instances by deep content.
 */
package com.elnera.decode;

import com.media.protocol.amf0.DeepEquals;

import java.util.List;
import java.util.Map;

/**
 * Mixed collection.
 */
public final class MixedCollection {

    // Public Instance Members ----------------------------------------------------------------------------------------
    public final Map properties;
    /**
     * Either field may be null; the writer counts null items as zero and skips a null properties
     * map.
     */
    public final List items;

    // Constructor ----------------------------------------------------------------------------------------------------

    /**
     * Constructs a <code>MixedCollection</code>.
     * @param properties Mixed collection properties.
     * @param items Mixed collection items.
     */
    public MixedCollection(Map properties, List items) {
        this.properties = properties;
        this.items = items;
    }

    /**
     * Determines whether this <code>MixedCollection</code> has the same content as another object.
     * @param obj Object to compare.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equals;
        if (obj == null) {
            equals = false;
        } else if (obj == this) {
            equals = true;
        } else if (obj instanceof MixedCollection) {
            // Two collections are equal only when both their properties and their items are
            // deep-equal.
            equals = DeepEquals.deepEquals(properties, ((MixedCollection) obj).properties) && DeepEquals.deepEquals(items, ((MixedCollection) obj).items);
        } else {
            equals = false;
        }
        return equals;
    }

    @Override
    public int hashCode() {
        // A constant hash keeps deep-equal instances consistent in hashed tables whatever their
        // contents, at the cost of placing every instance in one bucket.
        return 0;
    }
}
