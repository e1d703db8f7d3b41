// Stand-in for the TK V8 runtime's JsValueRef: a counted reference that keeps a script value alive for its owner until released.
package com.tkruntime.v8;

public class JsValueRef<T extends V8Object> {
    private T value;
    private final Object owner;

    public JsValueRef(T value, Object owner) {
        this.value = value;
        this.owner = owner;
    }

    /** The value, or null once released. */
    public T get() {
        return value;
    }

    public void release() {
        value = null;
    }
}
