// Stand-in for the OPPO (HeyTap) push SDK (com.heytap.msp): HeytapPushManager. The OPPO push service is not on this
// device, so isSupportPush answers false and registering reports nothing.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    public static void init(Context context, boolean needLog) {
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
    }
}
