package com.obdario.pushlib.oppo;

import android.text.TextUtils;
import android.util.Log;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.obdario.pushlib.PushRegister;

/**
 * <p>OPPO 推送 注册回调</p>
 */
public class OPPOPushAdapter implements ICallBackResultService {

    private static final String TAG = "OPPOPushAdapter";

    /**
     * responseCode 为 0 表示注册成功，registerID 即推送 token；失败时保留之前的 token。
     */
    @Override
    public void onRegister(int responseCode, String registerID) {
        if (responseCode == 0 && !TextUtils.isEmpty(registerID)) {
            PushRegister.PUSH_TOKEN = registerID;
            Log.i(TAG, "token==" + PushRegister.PUSH_TOKEN);
        } else {
            Log.i(TAG, "register error, code==" + responseCode);
        }
    }
}
