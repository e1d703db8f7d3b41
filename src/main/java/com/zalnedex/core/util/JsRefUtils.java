package com.zalnedex.core.util;

import com.tkruntime.v8.JsValueRef;
import com.tkruntime.v8.V8Object;

/**
 * Takes and drops the references components hold on script values (callbacks, arrays), so the
 * values stay alive while the component uses them.
 */
public final class JsRefUtils {
    private JsRefUtils() {
    }

    /** A reference owned by owner; null when there is no live value to hold. */
    public static <T extends V8Object> JsValueRef<T> createRef(T value, Object owner) {
        if (value == null || value.isReleased()) {
            return null;
        }
        return new JsValueRef<>(value, owner);
    }

    /** Drops the reference; null is allowed. */
    public static void release(JsValueRef<?> ref) {
        if (ref != null) {
            ref.release();
        }
    }
}
