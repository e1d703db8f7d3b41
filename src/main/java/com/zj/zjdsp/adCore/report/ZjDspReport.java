package com.zj.zjdsp.adCore.report;

import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.core.init.DspInit;
import com.zj.zjsdkplug.core.net.HttpRequest;
import com.zj.zjsdkplug.util.SdkLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports what happened to a DSP ad (for example EVENT_PAGE_OPEN / EVENT_PAGE_CLOSE with the
 * landing page) to the DSP server; a failed report is only logged.
 */
public final class ZjDspReport {
    static final String TAG = "ZjDspReport";
    /**
     * The DSP's event endpoint. The code names no address for it; it sits on the SDK's server host,
     * as the reward reporter's endpoints do.
     */
    static final String EVENT_URL = "https://incentive.adsdk.example/api/sdk/dsp/event";

    private ZjDspReport() {
    }

    public static void eventReport(ZjDspAdItemData itemData, String event, String value) {
        if (itemData == null || event == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        String appId = DspInit.getSingleton().appId;
        params.put("app_id", appId == null ? "" : appId);
        params.put("event", event);
        params.put("value", value == null ? "" : value);
        new HttpRequest(TAG, EVENT_URL, new HttpRequest.HttpCallback() {
            @Override
            public void onError(int code, String msg, Throwable err) {
                SdkLog.info(TAG, event + " report failed: " + code + " " + msg);
            }

            @Override
            public void onSuccess(String body) {
            }
        }).sendWithData(params);
    }
}
