/*
 * Adapts SafeTask to work without parameters: the varargs hook is sealed and forwards to a
 * no-argument abstract method that subclasses implement.
 */
package com.obdario.common.asynctask;

/**
 * 分离doInBackgroundSafely
 */
public abstract class SimpleSafeTask<T> extends SafeTask<Object, Object, T> {

    @Override
    protected final T doInBackgroundSafely(Object... objects) throws Exception {
        return doInBackgroundSafely();
    }

    protected abstract T doInBackgroundSafely() throws Exception;
}
