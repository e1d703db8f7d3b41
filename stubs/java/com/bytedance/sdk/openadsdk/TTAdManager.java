// Stand-in for the Pangle (CSJ) ad SDK's com.bytedance.sdk.openadsdk.TTAdManager: makes the loader
// (TTAdNative) and names the SDK version.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    volatile boolean initialized;

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context, this);
    }

    public String getSDKVersion() {
        return "4.0.0.0";
    }
}
