/*
 * Drives an external task wall for a media user in three ways: opening its web page, opening a
 * single task, and fetching one page of task data over HTTP. refreshUserInfo pushes the stored
 * mediaUserId and a device identifier into YwSDK, so each loading entry point stores the user id
 * first and then calls it. loadAd also checks that an ad slot is configured before opening the web
 * page. loadAdTasks instead signs a GET request with keys from the platform config and parses the
 * response into ZjYwTaskBean objects for the listener.
 */
package com.zj.zjsdkplug.ad2;

import android.app.Activity;
import android.text.TextUtils;

import com.component.dly.xzzq_ywsdk.YwSDK;
import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjYwTaskListener;
import com.zj.zjsdk.ad.yw.ZjYwTaskBean;
import com.zj.zjsdk.api.i.IYw;
import com.zj.zjsdkplug.reward.AdReport;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdConfig2;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.DeviceInfo;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.util.StringUtils2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zj.xuitls.common.Callback;
import zj.xuitls.http.HttpMethod;
import zj.xuitls.http.RequestParams;
import zj.xuitls.x;

public class YwTaskAd extends com.zj.zjsdkplug.ad.format.AdLoader implements IYw {
    private static final String EMPTY_STRING = "";
    private final String adId;
    private final ZjYwTaskListener listener;
    /**
     * Set by loadAd and loadAdTasks before refreshUserInfo reads it.
     */
    private String mediaUserId;

    public YwTaskAd(Activity activity, String adId, ZjYwTaskListener listener) {
        this.trackInfo = new AdReport(adId, EMPTY_STRING);
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;
        this.adId = adId;
    }


    private void refreshUserInfo() {
        // A start report is sent every time user info is pushed, so each call that reaches this
        // method produces one report.
        reportAdStart(adId, EMPTY_STRING);
        YwSDK.Companion.refreshMediaUserId(mediaUserId);
        // Falls back to the device id when the OAID is empty, so the SDK still gets an identifier.
        String oaId = DeviceInfo.getOaid(activityRef.get());
        if (oaId.isEmpty()) {
            oaId = DeviceInfo.getDeviceId(activityRef.get());
        }
        YwSDK.Companion.refreshOaid(oaId);
    }

    private boolean hasAdConfig() {
        AdConfig config = this.fetchAdConfig(adId, EMPTY_STRING);
        if (config != null && config.priceGroups != null && config.priceGroups.size() > 0) {
            try {
                // Exceptions from an empty or missing slots list are swallowed and end in the
                // not-found error below.
                AdInfo2 ai = config.priceGroups.get(0).slots.get(0);
                // A null first slot returns false without notifying the listener.
                return ai != null;
            } catch (Throwable ignored) {
            }
        }
        listener.onZjAdError(new ZjAdError(999999, "未找到广告位"));
        return false;
    }

    @Override
    public void clickTask(int id, int type) {
        // The id is passed as its decimal string, so 42 becomes "42"; this method does not refresh
        // user info.
        YwSDK_WebActivity.Companion.open(activityRef.get(), String.valueOf(id), type);
    }

    @Override
    public void loadAd(String userId) {
        if (TextUtils.isEmpty(userId)) {
            listener.onZjAdError(new ZjAdError(999998, ""));
            return;
        }

        markRequestTime();
        this.mediaUserId = userId;
        // The task web page opens only when a slot is configured; otherwise hasAdConfig has
        // already reported the error.
        boolean success = hasAdConfig();
        if (success) {
            refreshUserInfo();
            YwSDK_WebActivity.Companion.open(activityRef.get());
        }

    }

    @Override
    public void loadAdTasks(String userId, int page) {
        if (TextUtils.isEmpty(userId)) {// 判断变量为空
            //非法用户id
            listener.onZjAdError(new ZjAdError(999998, ""));
            return;
        }
        this.mediaUserId = userId;
        refreshUserInfo();
        // appId and appKey come from the platform list in the global config. When several entries
        // match, the last match wins.
        JSONArray array = AdConfig2.getInstance().getPlatforms();
        String appKey = null;
        String appId = null;
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj != null && obj.optString("platform").equals(EMPTY_STRING)) {
                    appId = obj.optString("appId");
                    String key = obj.optString("appKey");
                    // The sign is the MD5 of the platform key, user id and app id joined in that
                    // order. For example, key k, user u and app id a give the MD5 of "kua".
                    String vl = key + userId + appId;
                    String md5 = StringUtils2.md5(vl);
                    appKey = md5;
                }
            }
        }
        // If there is no platform list or no matching entry, appKey stays null and the call ends
        // here with an error, before any request is sent.
        if (!StringUtils2.isNotEmpty(appKey)) {
            // 获取秘钥错误
            listener.onZjAdError(new ZjAdError(999998, ""));
            return;
        }
        //请求任务列表接口
        RequestParams requestParams = new RequestParams("https://yuwanapi.xinliangxiang.com/v2/cpa-advert-list/index");
        requestParams.addQueryStringParameter("deviceIdentity", DeviceInfo.getOaid(activityRef.get()));
        requestParams.addQueryStringParameter("appId", appId);
        requestParams.addQueryStringParameter("mediaUserId", mediaUserId);
        requestParams.addQueryStringParameter("sign", appKey);
        // page is passed through as given, and getAllData is always 1.
        requestParams.addQueryStringParameter("page", page);
        requestParams.addQueryStringParameter("getAllData", "1");
        // The callback runs asynchronously. Results reach the listener only through onZjAdLoad or
        // onZjAdError.
        x.http().request(HttpMethod.GET, requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Starts as an empty list, so an empty body, unparsable JSON or a missing data
                // field still deliver an empty list instead of an error.
                List<ZjYwTaskBean> taskList = new ArrayList<>();
                if (StringUtils2.isNotEmpty(result)) {
                    JSONObject jobj = null;
                    try {
                        jobj = new JSONObject(result);
                    } catch (JSONException e) {
                        SdkLog.errorWithStack("", "get data error", e);
                    }
                    String json = null;
                    if (jobj != null) {
                        // optString returns an empty string when data is absent, which skips the
                        // Gson parsing below.
                        json = jobj.optString("data");
                    }

                    if (StringUtils2.isNotEmpty(json)) {
                        Gson gson = new Gson();
                        // The data field is parsed as a JSON array of ZjYwTaskBean, using a
                        // TypeToken to keep the generic list type.
                        taskList = gson.fromJson(json, new TypeToken<ArrayList<ZjYwTaskBean>>() {
                        }.getType());
                    }
                }
                listener.onZjAdLoad(taskList);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network and server failures are all reported under one fixed code, and the
                // Throwable itself is dropped.
                ZjAdError error = new ZjAdError(1000, "");
                reportAdError(adId, EMPTY_STRING, error);
                listener.onZjAdError(error);
            }

            // Cancellation is ignored, so the listener hears nothing when a request is cancelled.
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


}
