/*
 * Implements MethodInvoker by wrapping each call in an InvokeTask. The task runs at once on the
 * caller's thread, or is handed to the executor when one was given. The suffix appears only in
 * not-found messages. The primitive map lets the overload check compare primitive parameter types
 * with boxed arguments.
 */
package com.media.rtmp.invoke.impl;

import com.media.rtmp.invoke.MethodInvoker;
import com.media.rtmp.invoke.ResultHandler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class ReflectiveMethodInvoker implements MethodInvoker {
    final String suffix;
    private final Executor executor;
    private final Map primitiveWrappers;

    public ReflectiveMethodInvoker() {
        // With no executor, the call runs synchronously, so the handler is called before invoke
        // returns.
        this(null, ".client()");
    }

    public ReflectiveMethodInvoker(Executor executor, String suffix) {
        this.suffix = suffix;
        this.executor = executor;
        this.primitiveWrappers = createPrimitiveMap();
    }

    /**
     * Returns a non-primitive type unchanged; for example long becomes Number, while String stays
     * String.
     */
    Class toBoxedClass(Class klass) {
        Class cls = (Class) this.primitiveWrappers.get(klass);
        return cls != null ? cls : klass;
    }

    // primitive parameter types are matched against Boolean or Number arguments
    private Map createPrimitiveMap() {
        Map primitives = new HashMap(32);
        primitives.put(Boolean.TYPE, Boolean.class);
        primitives.put(Character.TYPE, Number.class);
        primitives.put(Byte.TYPE, Number.class);
        primitives.put(Short.TYPE, Number.class);
        primitives.put(Integer.TYPE, Number.class);
        primitives.put(Long.TYPE, Number.class);
        primitives.put(Float.TYPE, Number.class);
        primitives.put(Double.TYPE, Number.class);
        return primitives;
    }

    /**
     * Names must match exactly and case-sensitively. Inherited public methods are included because
     * getMethods lists them. The result is an empty list when nothing matches.
     */
    static List findMethods(Method[] methods, String name) {
        List foundMethods = new ArrayList(methods.length);
        for (Method method : methods) {
            if (name.equals(method.getName())) {
                foundMethods.add(method);
            }
        }
        return foundMethods;
    }

    @Override
    public void invoke(Object object, String method, ResultHandler handler, Object... arguments) {
        // '|' in the requested name is looked up as '_'
        String encoded = method.indexOf(124) < 0 ? method : method.replace('|', '_');

        Runnable task = new InvokeTask(this, object, encoded, method, arguments, handler);

        if (this.executor == null) {
            task.run();
        } else {
            // With an executor, invoke returns immediately and the handler runs on the executor's
            // thread.
            this.executor.execute(task);
        }
    }
}
