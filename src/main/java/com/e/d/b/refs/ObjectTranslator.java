package com.e.d.b.refs;

import com.elnera.decode.ArrayCollection;
import com.elnera.decode.ObjectProxy;
import com.media.protocol.amf0.ClassObject;
import com.media.protocol.amf0.Externalizer;

import java.io.Externalizable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Attempts to map a java Object to/from a ClassObject.
 */
public final class ObjectTranslator implements Externalizer {

    /** Names of the classes this translator has written; only these are created from a message. */
    private final Set<String> knownClasses = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Converts a java Object into a <code>ClassObject</code>
     * 
     * @param value Java object to wrap.
     */
    @Override
    public ClassObject wrapObject(Object value) {
        ClassObject cloned;
        if (value instanceof ArrayCollection) {
            cloned = new ClassObject("flex.messaging.io.ArrayCollection");
            cloned.members.put("source", ((ArrayCollection)value).source);
        } else if (value instanceof ObjectProxy) {            
            cloned = new ClassObject("flex.messaging.io.ObjectProxy", ((ObjectProxy)value).properties);
        } else {
            // Copy the public, non-final, non-static, non-transient fields
            Class clz = value.getClass();    
            String className = clz.getName();
            knownClasses.add(className);
            Map props = new HashMap(16);
            Field[] clzFields = clz.getFields();
            for (Field field : clzFields) {
                int modifiers = field.getModifiers();
                if (!Modifier.isFinal(modifiers) && !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {                                        
                    try {
                        props.put(field.getName(), field.get(value));
                    } catch (Exception ex) {
                    }
                }
            }  
            
            cloned = new ClassObject(className, props);
        }
        return cloned;
    }

    /**
     * Resolves an <code>Externalizable</code> based on its fully qualified class name.</br></br>
     * A new instance of the requested class is created on each call; null is returned
     * when the class was not written by this translator, cannot be instantiated or is not
     * <code>Externalizable</code>.
     * 
     * @param name Fully qualified class name
     */
    @Override
    public Externalizable resolveExternalizable(String name) {
        Externalizable ex = null;
        if (!knownClasses.contains(name)) {
            return null;
        }
        try {
            Class<?> possibleClass = Class.forName(name, false, ObjectTranslator.class.getClassLoader());
            if (Externalizable.class.isAssignableFrom(possibleClass)) {
                ex = (Externalizable)possibleClass.newInstance();
            }
        } catch (Exception ex2) {
        }
        return ex;
    }

    /**
     * Converts a <code>ClassObject</code> into a java Object. The <code>ClassObject</code>
     * itself is returned when the conversion fails or its class was not written by this translator.
     * 
     * @param clazz Java object to unwrap.
     */
    @Override
    public Object unwrapObject(ClassObject clazz) {
        Object unwrapped = clazz;
        try {
            if ("flex.messaging.io.ArrayCollection".equals(clazz.className)) {
                unwrapped = new ArrayCollection((List)clazz.members.get("source"));
            } else if ("flex.messaging.io.ObjectProxy".equals(clazz.className)) {
                unwrapped = new ObjectProxy(clazz.members);
            } else if (knownClasses.contains(clazz.className)) {
                // Basic unwrap
                Class<?> actualClass = Class.forName(clazz.className, false, ObjectTranslator.class.getClassLoader());
                Object actualObject = actualClass.newInstance();
                for (Map.Entry memberEntry : (Set<Map.Entry>) clazz.members.entrySet()) {
                    Field field = actualClass.getField((String) memberEntry.getKey());
                    if (field != null && isMappedField(field)) {
                        field.set(actualObject, memberEntry.getValue());
                    }
                }
                unwrapped = actualObject;
            }
        } catch (Exception ex) {
        }

        return unwrapped;
    }

    /**
     * Obtains the fully qualified class name of an <code>Externalizable</code> object,
     * using the class's canonical name.
     * 
     * @param ex Externalizable implementation
     */
    @Override
    public String resolveName(Externalizable ex) {
        String name = ex.getClass().getCanonicalName();
        knownClasses.add(name);
        return name;
    }

    private static boolean isMappedField(Field field) {
        int modifiers = field.getModifiers();
        return !Modifier.isFinal(modifiers) && !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers);
    }
}
