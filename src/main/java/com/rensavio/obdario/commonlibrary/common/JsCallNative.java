/*
 * Exposes sayHello to JavaScript in a web page when an instance is added to a WebView. Each call
 * is logged and forwarded as an app event carrying the page's string unchanged.
 */
package com.rensavio.obdario.commonlibrary.common;

import android.webkit.JavascriptInterface;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;

/**
 * H5 调用原生的接口
 */
public class JsCallNative {

    public static final String TAG = "JsCallNative";

    @JavascriptInterface//api>17(Android 4.2)加上 @JavascriptInterface
    public void sayHello(String string) {
        RensaVioLog.d(TAG, "H5 回调 app -----------> sayHello()：" + string);

        MessageEvent<String> messageEvent = new MessageEvent<>("EVENT_CODE_0051", string);
        EventMsgManager.getInstance().sendEvent(messageEvent);
    }
}
