// Stand-in for the Tencent GDT ad SDK's com.qq.e.comm.managers.GDTAdSdk: init with the app id.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    private static volatile String appId;

    public static void init(Context context, String id) {
        if (context != null && id != null && !id.isEmpty()) {
            appId = id;
        }
    }

    /** Whether init was given an app id (the ads load only then). */
    public static boolean isInitialized() {
        return appId != null;
    }

    /** Why an ad for this placement can't be served, or null when it can. */
    public static String refuse(String placementId) {
        if (!isInitialized()) {
            return "sdk not initialized";
        }
        return com.qq.e.comm.util.Placeholder.knownSlot(placementId) ? null : com.qq.e.comm.util.Placeholder.MSG_UNKNOWN_SLOT;
    }

    /** The AdError for a refusal. */
    public static com.qq.e.comm.util.AdError error(String reason) {
        int code = com.qq.e.comm.util.Placeholder.MSG_UNKNOWN_SLOT.equals(reason) ? com.qq.e.comm.util.Placeholder.ERROR_UNKNOWN_SLOT : 2003;
        return new com.qq.e.comm.util.AdError(code, reason);
    }
}
