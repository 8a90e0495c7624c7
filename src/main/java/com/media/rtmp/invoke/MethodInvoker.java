/*
 * Contract for calling a named method on a target and reporting the outcome to a handler.
 */
package com.media.rtmp.invoke;

public interface MethodInvoker {
    void invoke(Object target, String methodName, ResultHandler handler, Object... args);
}
