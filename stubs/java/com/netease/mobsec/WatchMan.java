// Stand-in for NetEase Yidun mobile security (com.netease.mobsec): WatchMan. There is no Yidun service on this
// device: init reports failure to the callback and the token is empty.
package com.netease.mobsec;

import android.content.Context;

public class WatchMan {
    /** The code init reports when the service is not available. */
    public static final int INIT_FAILED = -1;

    public static void init(Context context, String productId, WatchManConf conf, InitCallback callback) {
        if (callback != null) {
            callback.onResult(INIT_FAILED, "Yidun service not available");
        }
    }

    public static String getToken() {
        return "";
    }
}
