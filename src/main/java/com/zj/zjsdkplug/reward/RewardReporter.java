package com.zj.zjsdkplug.reward;

import com.zj.zjsdkplug.core.ad.AdConfig2;
import com.zj.zjsdkplug.core.net.HttpRequest;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.util.StringUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends two kinds of reward requests to the incentive service through HttpRequest. reportReward
 * posts a signed report for one reward and only logs the response. fetchTransId asks for a
 * transaction id, packing the reward details as a JSON string in a data field. It always answers
 * through Callback2, with either the id or an empty string. The two tag constants name each
 * request and its log lines.
 */
public class RewardReporter {
    private static final String INCENTIVE_TAG = "Incentive";
    private static final String TRANS_TAG = "trans_id";

    public interface Callback2 {
        void onResult(String result);
    }

    /**
     * Fire and forget: nothing reaches the caller. The sign is computed from the trade id joined
     * with SDK_KEY, so it has to match the trade_id sent alongside it.
     */
    public static void reportReward(AdReport report, int amount, String rewardName, String extra) {
        Map<String, String> params = new HashMap<>();
        params.put("zj_adID", report.adId);
        params.put("user_id", report.userId);
        params.put("appId", AdConfig2.getInstance().appId);
        params.put("trade_id", report.tradeId);
        params.put("reward_amount", String.valueOf(amount));
        params.put("reward_name", rewardName);
        params.put("extrainfo", extra);
        params.put("sign", StringUtils2.toSign(report.tradeId + AdConfig2.SDK_KEY));

        new HttpRequest(INCENTIVE_TAG, "https://incentive.adsdk.example/api/sdk/incentive",
                new HttpRequest.HttpCallback() {
                    @Override
                    public void onError(int code, String msg, Throwable err) {
                        SdkLog.debugWarnWithStack(INCENTIVE_TAG, "code=" + code + "&msg=" + msg, err);
                    }

                    @Override
                    public void onSuccess(String body) {
                        SdkLog.debugLogLong(INCENTIVE_TAG, "ret=" + body);
                    }
                }).send(params);
    }

    public static void fetchTransId(AdReport report, int amount, String rewardName, String extra, final Callback2 callback) {
        // Starts from AdConfig2's shared base parameters. Here the sign is computed from appId
        // joined with SDK_KEY rather than from a trade id.
        Map<String, String> params = AdConfig2.getInstance().buildParams();
        params.put("zj_adID", report.adId);
        params.put("sign", StringUtils2.toSign(AdConfig2.getInstance().appId + AdConfig2.SDK_KEY));

        JSONObject payload = new JSONObject();
        try {
            payload.put("zj_adID", report.adId);
            payload.put("ad_type", report.adType);
            payload.put("zjpm", report.platform);
            payload.put("zjpm_id", report.platformPosId);
            payload.put("userID", report.userId);
            payload.put("reward_amount", amount);
            payload.put("reward_name", rewardName);
            payload.put("extra", extra);
        } catch (Throwable ignored) {
        }
        // If a put threw, the payload keeps only the fields added before it and is still sent.
        params.put("data", payload.toString());

        new HttpRequest(TRANS_TAG, "https://incentive.adsdk.example/api/sdk/incentive/trade",
                new HttpRequest.HttpCallback() {
                    @Override
                    public void onError(int code, String msg, Throwable err) {
                        SdkLog.debugWarnWithStack(TRANS_TAG, "code=" + code + "&msg=" + msg, err);
                        // Errors map to an empty string, so callers must treat "" as no
                        // transaction id.
                        callback.onResult("");
                    }

                    @Override
                    public void onSuccess(String body) {
                        SdkLog.debugLogLong(TRANS_TAG, "ret=" + body);
                        try {
                            JSONObject root = new JSONObject(body);
                            // getInt throws when code is absent, and getJSONObject throws when
                            // data is absent; both land in the catch and end in "". optString
                            // gives "" when trans_id is missing.
                            if (root.getInt("code") == 200) {
                                JSONObject data = root.getJSONObject("data");
                                callback.onResult(data.optString("trans_id"));
                                return;
                            }
                        } catch (Throwable e) {
                            SdkLog.debugWarn(TRANS_TAG, e);
                        }
                        // Reached on a non-200 code or a parse failure, so the callback fires once
                        // on every path.
                        callback.onResult("");
                    }
                }).sendWithData(params);
    }
}
