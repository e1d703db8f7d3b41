package com.zj.zjsdkplug.ad.baidu;

import android.content.Context;

import com.zj.zjsdkplug.base.BaseSdkInit;
import com.zj.zjsdkplug.platform.baidu.BaiduInit;

import org.json.JSONObject;

/**
 * Starts the Baidu SDK with the platform entry's "appId".
 */
public class BaiduSdkInitializer extends BaseSdkInit {

    public BaiduSdkInitializer(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public boolean init() {
        if (config == null || getContext() == null) {
            return false;
        }
        return BaiduInit.initSdk(getContext(), config.optString("appId"));
    }
}
