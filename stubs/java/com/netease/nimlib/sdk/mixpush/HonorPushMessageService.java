// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib; not served at the version the app uses): HonorPushMessageService.
package com.netease.nimlib.sdk.mixpush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stands in for the NetEase NIM IM SDK (not served at the version the app uses): the Honor push service
 * that the app extends; onNewToken gets the push token.
 */
public class HonorPushMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }
}
