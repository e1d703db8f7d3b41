/*
 * Copies each non-empty token that the Honor push service hands to this NIM-based service into
 * PushRegister.PUSH_TOKEN, replacing the earlier value; empty tokens are ignored.
 */
package com.obdario.pushlib.honor;

import android.text.TextUtils;
import android.util.Log;

import com.obdario.pushlib.PushRegister;
import com.netease.nimlib.sdk.mixpush.HonorPushMessageService;

/**
 * <p>荣耀 推送 服务</p>
 */
public class HonorPushService extends HonorPushMessageService {

    private static final String TAG = "HonorPushService";

    @Override
    public void onNewToken(String token) {
        if(!TextUtils.isEmpty(token)) {
            PushRegister.PUSH_TOKEN = token;
            Log.i(TAG, "token==" + PushRegister.PUSH_TOKEN);
        }
    }
}
