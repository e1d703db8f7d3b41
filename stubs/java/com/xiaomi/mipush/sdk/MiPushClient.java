// Stand-in for the Xiaomi push SDK (MiPush): MiPushClient. Xiaomi's push service is not here, so registering starts
// nothing and no registration result or message ever arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appID, String appToken) {
    }
}
