package com.zj.zjsdkplug.ad.adapter;

import android.content.Context;

import com.zj.zjdsp.ZjDspSdk;
import com.zj.zjdsp.core.init.DspInit;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdkplug.base.BaseSdkInit;
import com.zj.zjsdkplug.core.ad.AdConfig2;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.util.StringUtils2;

import org.json.JSONObject;

public class DspSdkInitializer extends BaseSdkInit {

    private static final String TAG = "init";

    public DspSdkInitializer(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public boolean init() {
        try {
            DspInit.getSingleton().hasInit = true;
        } catch (Throwable e) {
            SdkLog.errorWithStack(TAG, "zj.init error", e);
        }
        if (config == null || getContext() == null) {
            return false;
        }
        try {
            String appId = config.optString("appId");
            if (!StringUtils2.isValid(appId)) {
                return false;
            }
            if (!ZjDspSdk.hasInit() || !appId.equals(ZjDspSdk.appId())) {
                AdConfig2 adc = AdConfig2.getInstance();
                ZjDspSdk.init(getContext(), adc.appId, ZjSdk.getSdkVersion(null), appId);
            }
            return true;
        } catch (Throwable e) {
            SdkLog.errorWithStack(TAG, "init zj error", e);
        }
        return false;
    }
}
