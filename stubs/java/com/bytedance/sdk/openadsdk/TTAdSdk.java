// Stand-in for the Pangle (CSJ) ad SDK's entry point, com.bytedance.sdk.openadsdk.TTAdSdk: init with
// a config (success for an app id, fail without one) and the ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static volatile TTAdConfig config;
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig cfg, InitCallback callback) {
        if (context == null || cfg == null || cfg.getAppId() == null || cfg.getAppId().isEmpty()) {
            if (callback != null) {
                Placeholder.post(() -> callback.fail(4000, "app id is empty"));
            }
            return;
        }
        config = cfg;
        MANAGER.initialized = true;
        if (callback != null) {
            Placeholder.post(callback::success);
        }
    }

    public static boolean isInitSuccess() {
        return MANAGER.initialized;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** Replaces the data of the config given at init. */
    public static void updateAdConfig(TTAdConfig cfg) {
        if (config != null && cfg != null) {
            config.setData(cfg.getData());
        }
    }
}
