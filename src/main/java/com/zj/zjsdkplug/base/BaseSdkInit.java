package com.zj.zjsdkplug.base;

import android.content.Context;

import org.json.JSONObject;

/**
 * Starts one ad platform's SDK with the platform's entry of the config ("appId", "appKey" …).
 * PlatformLoader makes one per configured platform and calls init().
 */
public abstract class BaseSdkInit {
    private final Context context;
    /** The platform's config entry; may be null. */
    protected final JSONObject config;

    public BaseSdkInit(Context context, JSONObject config) {
        this.context = context == null ? null : context.getApplicationContext();
        this.config = config;
    }

    /** The application context, null when none was given. */
    public Context getContext() {
        return context;
    }

    /** Starts the SDK; true when it was started (or its start was issued). */
    public abstract boolean init();
}
