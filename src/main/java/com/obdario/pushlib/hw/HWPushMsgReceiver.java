/*
 * Lets the HMS base class handle each refreshed Huawei token first, then stores it in
 * PushRegister.PUSH_TOKEN if it is non-empty, so an empty token keeps the previous value.
 */
package com.obdario.pushlib.hw;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.obdario.pushlib.PushRegister;

/**
 * <p>华为 推送 服务</p>
 */
public class HWPushMsgReceiver extends HmsMessageService {

    private static final String TAG = "HWPushMsgReceiver";

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        if(!TextUtils.isEmpty(token)) {
            PushRegister.PUSH_TOKEN = token;
            Log.i(TAG, "token==" + PushRegister.PUSH_TOKEN);
        }
    }

}
