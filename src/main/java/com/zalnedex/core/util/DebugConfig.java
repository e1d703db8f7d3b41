package com.zalnedex.core.util;

import com.kwad.zalnedex.ZalnedexGlobals;

/**
 * Whether the TK renderer logs its debug messages; follows ZalnedexGlobals' debug flag.
 */
public final class DebugConfig {
    private DebugConfig() {
    }

    public static boolean isDebug() {
        return ZalnedexGlobals.isDebug();
    }
}
