package com.zj.zjsdkplug.ad.report;

import com.zj.zjsdkplug.core.net.HttpRequest;
import com.zj.zjsdkplug.util.SdkLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends one ad event (the fields the loader gathered) to the SDK's event server, under the
 * event's own id. A failed send is only logged; events are not retried.
 */
public class ReportSender {
    static final String TAG = "ReportSender";
    /**
     * The event server. The code names no address for it; it sits on the SDK's server host, as
     * the reward reporter's endpoints do.
     */
    static final String REPORT_URL = "https://incentive.adsdk.example/api/sdk/event";

    private final String eventId;

    public ReportSender(String eventId) {
        this.eventId = eventId;
    }

    public void send(Map<String, String> params) {
        Map<String, String> data = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        data.put("event_id", eventId);
        new HttpRequest(TAG, REPORT_URL, new HttpRequest.HttpCallback() {
            @Override
            public void onError(int code, String msg, Throwable err) {
                SdkLog.info(TAG, "event " + eventId + " not sent: " + code + " " + msg);
            }

            @Override
            public void onSuccess(String body) {
            }
        }).sendWithData(data);
    }
}
