/*
 * JavaScript bridge that gives the page read-only data: ad IDs by type and the ad configuration
 * from AdConfig2, plus the current user as JSON.
 */
package com.zj.zjsdkplug.js;

import android.webkit.JavascriptInterface;

import com.zj.zjsdk.api.i.IJsSdk;
import com.zj.zjsdkplug.core.ad.AdConfig2;

import org.json.JSONObject;

public class ZjJSSdk extends JsBridgeBase implements IJsSdk {

    @JavascriptInterface
    public String getAdId(String adId) {
        return AdConfig2.getInstance().getAdIdByType(adId);
    }

    @JavascriptInterface
    public String getConfig() {
        // The map from buildParams is returned as a JSON object string.
        return new JSONObject(AdConfig2.getInstance().buildParams()).toString();
    }

    @Override
    @JavascriptInterface
    public String getUser() {
        if (user != null) {
            JSONObject jsonObject = new JSONObject(user.getMas());
            return jsonObject.toString();
        }
        // Without a user, the page gets an empty JSON object rather than null.
        return "{}";
    }

    @JavascriptInterface
    public void initSDK(String myPid) {
    }

}
