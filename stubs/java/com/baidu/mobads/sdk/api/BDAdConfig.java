// Stand-in for the Baidu ad SDK's com.baidu.mobads.sdk.api.BDAdConfig: the SDK's start with the app's
// sid (the ad loaders need none of it here; it records the sid).
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    private static volatile String startedAppsid;

    private final Context context;
    private final String appsid;

    private BDAdConfig(Context context, String appsid) {
        this.context = context;
        this.appsid = appsid;
    }

    /** Starts the SDK with the sid; a config without a sid or context starts nothing. */
    public void init() {
        if (context != null && appsid != null && !appsid.isEmpty()) {
            startedAppsid = appsid;
        }
    }

    /** The sid the SDK was started with, null before. */
    public static String startedAppsid() {
        return startedAppsid;
    }

    public static class Builder {
        private String appsid;

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(context, appsid);
        }
    }
}
