/*
 * Initializes the voice-read ad SDK from a JSON config holding appId and appKey. It returns true
 * only after SpeechVoiceSdk.init has been called, and false when config or context is missing or
 * any step throws.
 */
package com.zj.zjsdkplug.adapter.voice;

import android.content.Context;

import com.xlx.speech.voicereadsdk.bean.VoiceConfig;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.zj.zjsdkplug.base.BaseSdkInit;
import com.zj.zjsdkplug.util.SdkLog;

import org.json.JSONObject;

public class VoiceReadInit extends BaseSdkInit {

    private static final String TAG = "init";

    public VoiceReadInit(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public boolean init() {
        if (config == null || getContext() == null)
            return false;
        try {
            // getString throws when a key is absent, so a config without appId or appKey ends up
            // in the catch below and init returns false.
            String appId = config.getString("appId");
            String appKey = config.getString("appKey");
            SdkLog.debugLogLong(TAG, "VoiceRead.appId" + appId);
            if (appId != null) {
                // appKey is passed to the builder as the app secret.
                SpeechVoiceSdk.init(getContext(), new VoiceConfig.Builder()
                        .appId(appId)
                        .appSecret(appKey)
                        .debug(false) // 是否是调试模式
                        .showToast(false) // 是否弹出广告相关的Toast提示
                        .build());
                return true;
            }
        } catch (Throwable t) {
            SdkLog.errorWithStack(TAG, "init VoiceRead error", t);
        }
        return false;
    }
}
