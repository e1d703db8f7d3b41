// Stand-in for Huawei HMS push (com.huawei.hms:push): HmsMessageService, the service HMS hands new push tokens
// (onNewToken) and messages to. Without HMS Core nothing calls it.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
