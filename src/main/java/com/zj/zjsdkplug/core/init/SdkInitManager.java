/*
 * Starts SDK setup in two steps. init stores the context, app id and listener and asks AdConfig2
 * to load the configuration. AdConfig2 then calls back onComplete with the platform array, which
 * PlatformLoader initializes. initSucceeded records that outcome.
 */
package com.zj.zjsdkplug.core.init;

import android.app.Activity;
import android.content.Context;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdkplug.core.ad.AdConfig2;

import org.json.JSONArray;

public class SdkInitManager implements AdConfig2.ConfigCallback {

    public String appId;
    Context context;
    ZjSdk.ZjSdkInitListener initListener;
    private static SdkInitManager instance = null;
    public boolean initSucceeded;
    /** The activity the SDK works in, when the host has one open; null otherwise. */
    public Activity activity;
    AdConfig2 configLoader;
    PlatformLoader platformLoader;

    private SdkInitManager() {
        configLoader = AdConfig2.getInstance();
        platformLoader = PlatformLoader.getInstance();
    }

    public static SdkInitManager getInstance() {
        if (instance == null) {
            instance = new SdkInitManager();
        }
        return instance;
    }

    public void init(Context context, String appId, ZjSdk.ZjSdkInitListener initListener) {
        this.context = context;
        this.appId = appId;
        this.initListener = initListener;
        configLoader.init(context, appId, this);
    }

    @Override
    public void onComplete(JSONArray platforms) {
        // Uses the context and listener saved by init, so init must run first. The result is false
        // for a null platform array as well as for a failed loop.
        initSucceeded = platformLoader.initPlatforms(platforms, context, initListener);
    }
}
