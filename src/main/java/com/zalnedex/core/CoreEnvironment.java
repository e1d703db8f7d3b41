package com.zalnedex.core;

import android.content.Context;

/**
 * The TK renderer's application context, set when the renderer starts.
 */
public final class CoreEnvironment {
    public static Context appContext;

    private CoreEnvironment() {
    }
}
