/*
 * Static helpers that turn invoke replies and argument values into maps and flat argument arrays.
 */
package com.e.d.a.transport;

import com.media.protocol.rtmp.message.InvokeMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ParamUtils {

    public static final Object[] EMPTY_ARRAY = new Object[0];

    public static final Map getResultMap(InvokeMessage header) {
        // The command object is used when present, otherwise the arguments.
        Object command = header.commandObject == null ? header.arguments : header.commandObject;
        return toMap(command);
    }

    public static final Map toMap(Object command) {
        Map resultMap;
        // A Map is returned itself, so changes made by callers reach the message; anything else,
        // null included, is wrapped under the key result, e.g. 5 gives {result=5}.
        if (command instanceof Map) {
            resultMap = (Map) command;
        } else {
            resultMap = new HashMap(4);
            resultMap.put("result", command);
        }
        return resultMap;
    }

    /**
     * Null operands are dropped, arrays are spliced in element by element and other values added
     * as one element, e.g. ([1,2], 3) gives [1,2,3] and (null, null) the empty array.
     */
    public static final Object[] concatArgs(Object leftArg, Object rightArg) {
        Object[] result;
        if (leftArg == null) {
            result = toArgArray(rightArg);
        } else if (rightArg == null) {
            result = toArgArray(leftArg);
        } else {
            ArrayList arrayList = new ArrayList(16);

            if (leftArg instanceof Object[]) {
                Object[] l2 = (Object[]) leftArg;
                for (Object anL2 : l2) {
                    arrayList.add(anL2);
                }
            } else {
                arrayList.add(leftArg);
            }

            if (rightArg instanceof Object[]) {
                Object[] r2 = (Object[]) rightArg;
                for (Object anR2 : r2) {
                    arrayList.add(anR2);
                }
            } else {
                arrayList.add(rightArg);
            }

            result = arrayList.toArray();
        }
        return result;
    }

    public static final Object[] toArgArray(Object obj) {
        // Null gives the shared empty array, an Object[] is returned itself without copying, and
        // anything else becomes a one-element array; an int[] is not an Object[] and is wrapped
        // whole.
        return obj == null ? EMPTY_ARRAY : (obj instanceof Object[]) ? (Object[]) obj : new Object[]{obj};
    }
}
