// Stand-in for the Mintegral ad SDK's com.mbridge.msdk.MBridgeSDK: init with an app id and key
// (success when both are given), the privacy switches the app sets.
package com.mbridge.msdk;

import android.content.Context;

import com.mbridge.msdk.out.Placeholder;
import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    private static volatile boolean initialized;
    private final Map<String, Integer> privateInfo = new HashMap<>();
    private volatile boolean doNotTrack;

    /** Whether an init with an app id and key went through (the handlers load only then). */
    public static boolean isInitialized() {
        return initialized;
    }

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> m = new HashMap<>();
        m.put("appId", appId);
        m.put("appKey", appKey);
        return m;
    }

    public void init(Map<String, String> config, Context context) {
        init(config, context, null);
    }

    public void init(Map<String, String> config, Context context, SDKInitStatusListener listener) {
        String appId = config == null ? null : config.get("appId");
        String appKey = config == null ? null : config.get("appKey");
        boolean ok = context != null && appId != null && !appId.isEmpty() && appKey != null && !appKey.isEmpty();
        if (ok) {
            initialized = true;
        }
        if (listener != null) {
            Placeholder.post(() -> {
                if (ok) {
                    listener.onInitSuccess();
                } else {
                    listener.onInitFail("appId or appKey is empty");
                }
            });
        }
    }

    public void setUserPrivateInfoType(Context context, String key, int status) {
        synchronized (privateInfo) {
            privateInfo.put(key, status);
        }
    }

    public void setDoNotTrackStatus(boolean status) {
        doNotTrack = status;
    }
}
