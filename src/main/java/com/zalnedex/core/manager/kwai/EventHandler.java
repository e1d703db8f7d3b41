package com.zalnedex.core.manager.kwai;

import com.kuaishou.tachikoma.kwai.EventContext;

import java.util.Map;

/**
 * Class proxy through which a script creates a native object of type T, reads and sets its
 * properties and calls its methods by name.
 */
public interface EventHandler<T> {
    /** Creates the native object for the script. */
    T newInstance(EventContext context);

    /** Applies a whole property map at once. */
    void applyAttrs(T target, Map attrs);

    /** Sets one property; false when the name is not supported. */
    boolean applyProp(T target, String propName, Object propValue);

    /** Reads one property; null when the name is not supported. */
    Object getProp(T target, String propName);

    boolean hasProp(String propName);

    boolean hasMethod(String methodName);

    Object invokeMethod(T target, String methodName, Object[] args);
}
