/*
 * Compares two value graphs structurally, letting different containers with the same content
 * match. An Object[] equals a List of equal elements, primitive arrays are boxed first, byte[] and
 * ByteArray windows compare byte by byte, and numbers of any type compare by double value. The
 * private recursion carries a collection of container pairs already under comparison, so
 * self-referencing arrays, lists and maps terminate. The box methods turn primitive arrays and
 * ByteArray windows into wrapper arrays; AmfWriter uses them to send primitive arrays down its
 * Object[] path.
 */
package com.media.protocol.amf0;

import com.media.io.ByteArray;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DeepEquals {
    public static boolean deepEquals(Object first, Object second) {
        if (first == second) {
            return true;
        } else if (first == null) {
            return first == second;
        } else {
            // A null second with a non-null first goes into the recursion and fails in whichever
            // branch first's type selects.
            return deepEquals(first, second, new IdentitySet(16));
        }
    }

    // collection holds the container pairs already visited, so cyclic structures terminate
    private static boolean deepEquals(Object first, Object second, Collection<Object> collection) {
        if (first == second) {
            return true;
        } else if (first == null) {
            return first == second;
        } else if (visited(collection, first, second)) {
            return true;
        } else {
            if (!(first instanceof Number)) {
                if (first instanceof Object[]) {
                    Object[] firstArray = (Object[]) first;
                    if (second instanceof Object[]) {
                        Object[] secondArray = (Object[]) second;
                        if (firstArray.length != secondArray.length) {
                            return false;
                        }
                        // The pair is recorded before the elements are compared, so a nested
                        // reference back to these two arrays is caught by visited.
                        collection.add(new Object[] {first, second});
                        for (int i = 0; i < firstArray.length; i++) {
                            if (!deepEquals(firstArray[i], secondArray[i], collection)) {
                                return false;
                            }
                        }
                        return true;
                    } else if (!(second instanceof List)) {
                        return false;
                    } else {
                        // Object[] against List is compared position by position, so {1, 2} equals
                        // [1, 2] and, through the Number rule, [1.0, 2.0].
                        List secondList = (List) second;
                        if (firstArray.length != secondList.size()) {
                            return false;
                        }
                        collection.add(new Object[] {first, second});
                        for (int i = 0; i < firstArray.length; i++) {
                            if (!deepEquals(firstArray[i], secondList.get(i), collection)) {
                                return false;
                            }
                        }
                        return true;
                    }
                } else if (first instanceof List) {
                    List firstList = (List) first;
                    if (second instanceof Object[]) {
                        // List against Object[] swaps the arguments to reuse the branch above;
                        // this goes through the public method, so it starts a fresh visited
                        // collection.
                        return deepEquals(second, first);
                    }
                    if (!(second instanceof List)) {
                        return false;
                    }
                    List secondList = (List) second;
                    if (firstList.size() != secondList.size()) {
                        return false;
                    }
                    collection.add(new Object[] {first, second});
                    int len = firstList.size();
                    for (int i = 0; i < len; i++) {
                        if (!deepEquals(firstList.get(i), secondList.get(i), collection)) {
                            return false;
                        }
                    }
                    return true;
                } else if (first instanceof Map) {
                    // Maps match when sizes are equal, every key of the first is in the second and
                    // each value matches the second's value for that key; with equal sizes, that
                    // makes the key sets the same.
                    Map firstMap = (Map) first;
                    if (!(second instanceof Map)) {
                        return false;
                    }
                    Map secondMap = (Map) second;
                    if (firstMap.size() != secondMap.size()) {
                        return false;
                    }
                    collection.add(new Object[] {first, second});
                    // Keys are checked with the second map's containsKey, not deepEquals, so an
                    // Integer key 1 does not match a Double key 1.0.
                    for (Object key : firstMap.keySet()) {
                        if (!secondMap.containsKey(key)) {
                            return false;
                        }
                    }
                    // A key that maps to null in both maps passes, since get returns null on each
                    // side.
                    for (Map.Entry entry : (Set<Map.Entry>) firstMap.entrySet()) {
                        if (!deepEquals(entry.getValue(), secondMap.get(entry.getKey()), collection)) {
                            return false;
                        }
                    }
                    return true;
                } else if (first instanceof ClassObject) {
                    ClassObject firstObject = (ClassObject) first;
                    if (!(second instanceof ClassObject)) {
                        return false;
                    }
                    ClassObject secondObject = (ClassObject) second;
                    // Class names must be equal before the members are compared as values.
                    if (!firstObject.className.equals(secondObject.className)) {
                        return false;
                    }
                    collection.add(new Object[] {first, second});
                    return deepEquals(firstObject.members, secondObject.members, collection);
                } else if (first instanceof ByteArray) {
                    // A byte[] second is wrapped so that both sides are windows; an Object[] or
                    // List second is compared against the boxed bytes instead.
                    ByteArray sliceA = (ByteArray) first;
                    ByteArray sliceB = null;
                    if (second instanceof byte[]) {
                        sliceB = new ByteArray((byte[]) second);
                    } else if (!(second instanceof ByteArray)) {
                        if (second instanceof Object[]) {
                            return deepEquals(box(sliceA), second, collection);
                        } else if (second instanceof List) {
                            return deepEquals(box(sliceA), second, collection);
                        } else {
                            return false;
                        }
                    } else {
                        sliceB = (ByteArray) second;
                    }
                    // Windows compare by length, then byte by byte from each offset; a window of
                    // length 2 at offset 1 over {9, 1, 2} equals the byte[] {1, 2}.
                    if (sliceA.length != sliceB.length) {
                        return false;
                    }
                    for (int i = 0; i < sliceA.length; i++) {
                        if (sliceA.data[sliceA.offset + i] != sliceB.data[sliceB.offset + i]) {
                            return false;
                        }
                    }
                    collection.add(first);
                    collection.add(second);
                    return true;
                } else if (first instanceof boolean[]) {
                    // Primitive arrays are boxed and compared through the public method with a
                    // fresh visited collection. A boolean[] only matches another boolean[], an
                    // Object[] or a List.
                    if (second instanceof boolean[]) {
                        return deepEquals(box((boolean[]) first), box((boolean[]) second));
                    } else if ((second instanceof Object[]) || (second instanceof List)) {
                        return deepEquals(box((boolean[]) first), second);
                    } else {
                        return false;
                    }
                } else if (first instanceof byte[]) {
                    // A byte[] first is wrapped and reuses the ByteArray branch, so byte[] against
                    // byte[] compares by content.
                    return deepEquals(new ByteArray((byte[]) first), second, collection);
                } else {
                    if (first instanceof double[]) {
                        if (second instanceof double[]) {
                            return deepEquals(box((double[]) first), box((double[]) second));
                        } else if ((second instanceof Object[]) || (second instanceof List)) {
                            return deepEquals(box((double[]) first), second);
                        } else {
                            return false;
                        }
                    } else if (first instanceof float[]) {
                        if (second instanceof float[]) {
                            return deepEquals(box((float[]) first), box((float[]) second));
                        } else if ((second instanceof Object[]) || (second instanceof List)) {
                            return deepEquals(box((float[]) first), second);
                        } else {
                            return false;
                        }
                    } else if (first instanceof int[]) {
                        if (second instanceof int[]) {
                            return deepEquals(box((int[]) first), box((int[]) second));
                        } else if ((second instanceof Object[]) || (second instanceof List)) {
                            return deepEquals(box((int[]) first), second);
                        } else {
                            return false;
                        }
                    } else if (first instanceof short[]) {
                        if (second instanceof short[]) {
                            return deepEquals(box((short[]) first), box((short[]) second));
                        } else if ((second instanceof Object[]) || (second instanceof List)) {
                            return deepEquals(box((short[]) first), second);
                        } else {
                            return false;
                        }
                    } else if (first instanceof long[]) {
                        if (second instanceof long[]) {
                            return deepEquals(box((long[]) first), box((long[]) second));
                        } else if ((second instanceof Object[]) || (second instanceof List)) {
                            return deepEquals(box((long[]) first), second);
                        } else {
                            return false;
                        }
                    } else {
                        // Everything else falls back to equals, which also handles a non-Number
                        // first against a Number second.
                        return first.equals(second);
                    }
                }
            } else if (second instanceof Number) {
                // numbers of any type compare by their double value
                return Double.compare(((Number) first).doubleValue(), ((Number) second).doubleValue()) == 0;
            } else {
                // A Number against a non-Number is never equal. Numbers go through Double.compare,
                // so Integer 1 equals Double 1.0 and NaN equals NaN, but 0.0 does not equal -0.0.
                return false;
            }
        }
    }

    /**
     * Scans linearly for a two-element Object[] holding these exact references in this order, so
     * the pair (a, b) does not match a recorded (b, a).
     */
    private static boolean visited(Collection<Object> collection, Object first, Object second) {
        for (Object entry : collection) {
            if (entry instanceof Object[]) {
                Object[] pair = (Object[]) entry;
                if (pair.length == 2 && pair[0] == first && pair[1] == second) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each element becomes the shared Boolean.TRUE or Boolean.FALSE constant.
     */
    public static Boolean[] box(boolean[] values) {
        Boolean[] result = new Boolean[values.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = values[i] ? Boolean.TRUE : Boolean.FALSE;
        }
        return result;
    }

    /**
     * Copies only the window data[offset] through data[offset + length - 1]; a length of 0 gives
     * an empty array.
     */
    public static Byte[] box(ByteArray slice) {
        Byte[] result = new Byte[slice.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = Byte.valueOf(slice.data[slice.offset + i]);
        }
        return result;
    }

    /**
     * AmfWriter uses this overload for byte arrays, while deepEquals wraps byte[] in a ByteArray
     * instead.
     */
    public static Byte[] box(byte[] values) {
        Byte[] result = new Byte[values.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = Byte.valueOf(values[i]);
        }
        return result;
    }

    /**
     * Each box method returns a new wrapper array of the input's length, with elements boxed by
     * valueOf, so numeric results then compare through the Number rule.
     */
    public static Double[] box(double[] values) {
        Double[] result = new Double[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = Double.valueOf(values[i]);
        }
        return result;
    }

    public static Float[] box(float[] values) {
        Float[] result = new Float[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = Float.valueOf(values[i]);
        }
        return result;
    }

    public static Integer[] box(int[] values) {
        Integer[] result = new Integer[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = Integer.valueOf(values[i]);
        }
        return result;
    }

    public static Long[] box(long[] values) {
        Long[] result = new Long[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = Long.valueOf(values[i]);
        }
        return result;
    }

    public static Short[] box(short[] values) {
        Short[] result = new Short[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = Short.valueOf(values[i]);
        }
        return result;
    }
}
