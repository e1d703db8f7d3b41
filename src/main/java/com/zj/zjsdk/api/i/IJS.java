package com.zj.zjsdk.api.i;

import android.content.Context;
import android.webkit.WebView;
import com.zj.zjsdk.ZjUser;

/**
 * 网页 JS 桥。
 */
public interface IJS {
    IJS setJSSDKCallBack(Context context, WebView webView, ZjUser user);

    void setUser(ZjUser user);
}
