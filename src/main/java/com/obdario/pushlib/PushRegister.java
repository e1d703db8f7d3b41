/*
 * Registers the device with the push service that matches the system string returned by
 * SystemTypeUtil.getSystem(), and keeps the token in the shared static PUSH_TOKEN. Several
 * branches fill the token later, from a background thread or SDK callback, and the receiver
 * classes in this library also overwrite it when their services deliver a token. Callers take the
 * single instance from getInstance() and call registerPush with a Context.
 */
package com.obdario.pushlib;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.msp.push.HeytapPushManager;
import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;
import com.huawei.hms.aaid.HmsInstanceId;
import com.meizu.cloud.pushsdk.PushManager;
import com.obdario.pushlib.oppo.OPPOPushAdapter;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * <p>推送 注册类</p>
 */
public class PushRegister {

    public static final String TAG = "PushRegister";

    /**
     * 华为推送AppId
     */
    public static final String HUAWEI_APPID = "YOUR_HUAWEI_APP_ID";
    /**
     * 魅族推送AppKey
     */
    public static final String MZ_APPID = "YOUR_MEIZU_APP_ID";
    public static final String MZ_APPKEY = "YOUR_MEIZU_APP_KEY";

    /**
     * 小米推送AppKey
     */
    public static final String XM_APPID = "YOUR_XIAOMI_APP_ID";
    public static final String XM_APPKEY = "YOUR_XIAOMI_APP_KEY";

    /**
     * Oppo推送AppKey
     */
    public static final String OPPO_APPID = "YOUR_OPPO_APP_ID";
    public static final String OPPO_APPKEY = "YOUR_OPPO_APP_KEY";
    public static final String OPPO_SECRET = "YOUR_OPPO_APP_SECRET";

    /**
     * Written from background threads, SDK callbacks and receiver services, so volatile makes each
     * new value visible across threads; it starts as null until some path sets it.
     */
    public static volatile String PUSH_TOKEN = null;

    private PushRegister() {
    }

    /**
     * Synchronized so two concurrent first calls cannot each create an instance; the instance is
     * held in sInstance at the end of the class.
     */
    public static synchronized PushRegister getInstance() {
        if (sInstance == null) {
            sInstance = new PushRegister();
        }

        return sInstance;
    }

    /**
     * For the Xiaomi, OPPO and Meizu branches this method writes no token itself, so their tokens
     * must come through other callbacks.
     */
    public void registerPush(final Context activity) {
        switch (SystemTypeUtil.getSystem()){
            case "sys_miui" :
                // 小米
                MiPushClient.registerPush(activity, XM_APPID, XM_APPKEY);
                break;
            case "sys_emui" :
                // 华为
                new Thread() {
                    // getToken runs on a new thread, so registerPush returns before the token
                    // arrives; an empty token or an exception leaves PUSH_TOKEN unchanged.
                    @Override
                    public void run() {

                        try {
                            // 输入token标识
                            String token = HmsInstanceId.getInstance(activity).getToken(HUAWEI_APPID, "HCM");
                            if(!TextUtils.isEmpty(token)) {
                               PUSH_TOKEN = token;
                            }
                            Log.i("HWPushMsgReceiver", "PushRegister.PUSH_TOKEN==" + PUSH_TOKEN);
                        } catch (Exception e){
                            Log.i("HWPushMsgReceiver", "error==" + e.getLocalizedMessage());
                        }
                    }
                }.start();
                break;
            case "sys_oppo" :
                // oppo
                HeytapPushManager.init(activity, true);
                // Without push support, OPPO is initialised but register is never called.
                if (HeytapPushManager.isSupportPush(activity)) {
                    HeytapPushManager.register(activity, OPPO_APPKEY, OPPO_SECRET, new OPPOPushAdapter());
                }
                break;
            case "sys_vivo" :
                // vivo
                if(PushClient.getInstance(activity).isSupport()){
                    // If initialize throws VivoPushException, the trace is printed and turnOnPush
                    // is skipped.
                    try {
                        PushClient.getInstance(activity).initialize();
                        PushClient.getInstance(activity).turnOnPush(new IPushActionListener() {
                            @Override
                            public void onStateChanged(int i) {
                                // State 0 means push was turned on, so the registration id becomes
                                // the token; any other state is only logged.
                                if (i != 0) {
                                    //打开push异常
                                    Log.d("Ryan", "打开push异常[" + i + "]");
                                } else {
                                    //打开push功能成功
                                    PUSH_TOKEN = PushClient.getInstance(activity).getRegId();
                                }
                            }
                        });
                    } catch (VivoPushException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "sys_honor":
                // 荣耀
                HonorPushClient.getInstance().init(activity, true);
                // On failure, the code and message are logged and PUSH_TOKEN keeps its previous
                // value; HonorPushService.onNewToken can still set it.
                HonorPushClient.getInstance().getPushToken(new HonorPushCallback<String>() {
                    @Override
                    public void onSuccess(String token) {
                        if(!TextUtils.isEmpty(token)) {
                            PUSH_TOKEN = token;
                        }
                        Log.i("HonorPushService", "PushRegister.PUSH_TOKEN==" + PUSH_TOKEN);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorString) {
                        Log.i("HonorPushService", "error==" + errorCode + ", "+ errorString);
                    }
                });
                break;
            case "sys_flyme":
                // 魅族
                PushManager.register(activity, MZ_APPID, MZ_APPKEY);
                break;
            default :
                // Unrecognised systems get an empty token rather than null.
                PUSH_TOKEN = "";
                Log.i("HWPushMsgReceiver", "PushRegister.PUSH_TOKEN=3=" + PUSH_TOKEN);
                break;
        }
    }

    static private PushRegister sInstance = null;

}
