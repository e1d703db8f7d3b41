/*
 * Launches a WeChat mini program for an ad unit. The constructor takes the first slot of the first
 * price group in the unit's config and derives the target app id, the mini program user name and a
 * page path carrying ad unit and user identifiers. loadAd checks these values and then sends a
 * WXLaunchMiniProgram request. Every failed check goes to the listener's onZjAdError and stops the
 * launch; no success callback is made.
 */
package com.zj.zjsdkplug.ad2;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjMiniListener;
import com.zj.zjsdk.api.i.IMiniProgram;
import com.zj.zjsdkplug.reward.AdReport;
import com.zj.zjsdkplug.core.ad.AdConfig;
import com.zj.zjsdkplug.core.ad.AdConfig2;
import com.zj.zjsdkplug.core.ad.AdInfo2;

import java.lang.ref.WeakReference;

public class MiniProgramAdController extends com.zj.zjsdkplug.ad.format.AdLoader implements IMiniProgram {
    private static final String TAG4 = "WECHAT_MINI";
    private final ZjMiniListener listener;
    /**
     * All three stay null when the config has no price groups, and loadAd reports that case as
     * 999999 because path is empty.
     */
    private String appId;
    private String userName;
    private String path;

    public MiniProgramAdController(Activity activity, String adUnitId, String uid, ZjMiniListener listener) {
        trackInfo = new AdReport(adUnitId, TAG4);
        activityRef = new WeakReference<>(activity);
        this.listener = listener;

        markRequestTime();
        AdConfig adConfig = fetchAdConfig(adUnitId, TAG4);
        if (adConfig != null && adConfig.priceGroups != null && adConfig.priceGroups.size() > 0) {
            // The first price group must hold at least one slot for this lookup.
            AdInfo2 info = adConfig.priceGroups.get(0).slots.get(0);
            reportAdStart(adUnitId, info.platform);
            appId = info.adId;
            userName = info.params.getString("mini_id");
            // For example, slot param adUnitId "u1", app id "a1" and uid "x" give
            // "pages/tab_home?adUnitId=u1&adUnitAppId=a1&adUnitUid=x".
            path = "pages/tab_home" + "?adUnitId=" + info.params.getString("adUnitId") + "&adUnitAppId=" + AdConfig2.getInstance().appId + "&adUnitUid=" + uid;
        }
    }

    @Override
    public void loadAd() {
        try {
            // Probing for the class at runtime turns an absent WeChat SDK into error 999997
            // instead of a crash on the calls below.
            Class.forName("com.tencent.mm.opensdk.openapi.IWXAPI");
        } catch (Throwable ex) {
            if (listener != null) listener.onZjAdError(new ZjAdError(999997, "未检测到WXAPI"));
            return;
        }
        if (TextUtils.isEmpty(path)) {
            if (listener != null) listener.onZjAdError(new ZjAdError(999999, "未找到广告位"));
            return;
        }
        // Both the parameter error and the lost-activity case use code 999998; only the message
        // differs.
        if (appId == null || userName == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(userName)) {
            if (listener != null) listener.onZjAdError(new ZjAdError(999998, "广告参数异常"));
            return;
        }
        Activity activity = activityRef.get();
        // The activity is weakly held, so it may already be collected by the time loadAd runs.
        if (activity == null) {
            if (listener != null) listener.onZjAdError(new ZjAdError(999998, "拉起失败"));
            return;
        }
        IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        req.path = path;
        req.miniprogramType = 0;
        // The result of sendReq is not checked, so the listener hears nothing on a successful
        // launch.
        wxApi.sendReq(req);
    }
}
