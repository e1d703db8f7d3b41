// Stand-in for the Honor push SDK (com.hihonor.push.sdk): HonorPushClient. The Honor push service is not on this
// device, so asking for the push token reports a failure on the main thread.
package com.hihonor.push.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class HonorPushClient {
    /** The code reported when the device has no Honor push service. */
    public static final int ERROR_NOT_SUPPORTED = 8001002;
    private static final HonorPushClient INSTANCE = new HonorPushClient();

    private HonorPushClient() {
    }

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean isAutoInitEnabled) {
    }

    public void getPushToken(final HonorPushCallback<String> callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(ERROR_NOT_SUPPORTED, "Honor push is not supported on this device");
            }
        });
    }
}
