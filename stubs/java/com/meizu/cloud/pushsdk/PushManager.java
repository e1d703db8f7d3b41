// Stand-in for the Meizu push SDK (com.meizu.flyme.internet:push-internal): PushManager. Meizu's push service is not
// here, so registering starts nothing.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {
    public static void register(Context context, String appId, String appKey) {
    }
}
