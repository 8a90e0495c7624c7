/*
 * Wraps a property map that Amf3Writer sends as a typed object, with the map written as its single
 * value. Instances are compared by deep content.
 */
package com.elnera.decode;

import com.media.protocol.amf0.DeepEquals;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds an object proxy.
 */
public final class ObjectProxy {

    // Public Instance Members ----------------------------------------------------------------------------------------
    public final Map properties;

    // Constructor ----------------------------------------------------------------------------------------------------

    /**
     * Constructs an <code>ObjectProxy</code>
     */
    public ObjectProxy() {
        this(null);
    }

    /**
     * Constructs an <code>ObjectProxy</code>
     * @param properties Properties to be proxied.
     */
    public ObjectProxy(Map properties) {
        // The given map is kept as is, not copied. A null argument becomes an empty LinkedHashMap,
        // which preserves insertion order, so properties is never null.
        this.properties = properties == null ? new LinkedHashMap() : properties;
    }

    /**
     * Compares this <code>ObjectProxy</code> with another.
     * @param obj Object to compare.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equals;
        if (obj == null) {
            equals = false;
        } else if (obj == this) {
            equals = true;
        } else if (obj instanceof ObjectProxy) {
            equals = DeepEquals.deepEquals(properties, ((ObjectProxy) obj).properties);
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
        // A constant hash stays consistent with the deep-content equals, so content-equal proxies
        // share one index under an equality-based table.
        return 0;
    }
}
