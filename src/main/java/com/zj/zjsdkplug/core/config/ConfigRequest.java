package com.zj.zjsdkplug.core.config;

import com.zj.zjsdkplug.core.ad.AdConfig2;
import com.zj.zjsdkplug.core.net.HttpRequest;
import com.zj.zjsdkplug.util.SdkLog;

import org.json.JSONObject;

import java.util.Map;

/**
 * Asks the SDK's config server for the app's platforms and ad positions (the device and app
 * fields of AdConfig2.buildParams, with the app id), and hands the reply's JSON, or null when the
 * request or the reply failed, to the callback.
 */
public class ConfigRequest {
    static final String TAG = "config";
    /**
     * The config server. The code names no address for it; it sits on the SDK's server host, as
     * the reward reporter's endpoints do.
     */
    static final String CONFIG_URL = "https://incentive.adsdk.example/api/sdk/config";

    public interface ConfigRequestCallback {
        void onConfigLoaded(JSONObject response);
    }

    private final String appId;
    private final ConfigRequestCallback callback;

    public ConfigRequest(String appId, ConfigRequestCallback callback) {
        this.appId = appId;
        this.callback = callback;
    }

    public void start() {
        Map<String, String> params = AdConfig2.getInstance().buildParams();
        params.put("appId", appId);
        new HttpRequest(TAG, CONFIG_URL, new HttpRequest.HttpCallback() {
            @Override
            public void onError(int code, String msg, Throwable err) {
                SdkLog.info(TAG, "config request failed: " + code + " " + msg);
                deliver(null);
            }

            @Override
            public void onSuccess(String body) {
                JSONObject json = null;
                try {
                    json = new JSONObject(body);
                } catch (Throwable t) {
                    SdkLog.info(TAG, "config reply is not JSON");
                }
                deliver(json);
            }
        }).sendWithData(params);
    }

    private void deliver(JSONObject json) {
        if (callback != null) {
            callback.onConfigLoaded(json);
        }
    }
}
