// Stand-in for the Kuaishou ad SDK's entry point com.kwad.sdk.api.KsAdSDK: init with an app id and the
// load manager.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static volatile boolean initialized;
    private static volatile boolean personalRecommend = true;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    /** True when the config names an app id. */
    public static boolean init(Context context, SdkConfig config) {
        if (context == null || config == null || config.appId == null || config.appId.isEmpty()) {
            return false;
        }
        initialized = true;
        return true;
    }

    static boolean isInitialized() {
        return initialized;
    }

    /** The load manager; null before a successful init, as the SDK has it. */
    public static KsLoadManager getLoadManager() {
        return initialized ? LOAD_MANAGER : null;
    }

    public static void setPersonalRecommend(boolean enable) {
        personalRecommend = enable;
    }
}
