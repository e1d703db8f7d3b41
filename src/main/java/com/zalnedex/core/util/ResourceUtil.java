package com.zalnedex.core.util;

import android.content.Context;

import com.zalnedex.core.CoreEnvironment;

/**
 * Looks resources up by name in the host app.
 */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    /** The id of the named resource of that type, in the given package or the app's own; 0 if none. */
    public static int getResourceId(String name, String type, String packageName) {
        Context context = CoreEnvironment.appContext;
        if (context == null || name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, packageName != null ? packageName : context.getPackageName());
    }
}
