// Stand-in for the Kuaishou ad SDK's image loader entry com.kwad.sdk.glide.c (an obfuscated name in the
// SDK): bS(context) hands it the application context.
package com.kwad.sdk.glide;

import android.content.Context;

public class c {
    private static volatile Context appContext;

    public static void bS(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }
}
