/*
 * Base class for the JavaScript bridges. setJSSDKCallBack stores the Activity context, WebView and
 * user that subclasses use. executeCallBack reports events to the page by calling a global
 * JavaScript function whose name each subclass sets in callBackName.
 */
package com.zj.zjsdkplug.js;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.api.i.IJS;

public abstract class JsBridgeBase implements IJS {

    protected WebView webView;
    protected Context context;
    protected ZjUser user;
    /**
     * Defaults to "zjJSSdkCallBack"; subclass constructors run after this one and overwrite it.
     */
    protected String callBackName;

    public JsBridgeBase() {
        callBackName = "zjJSSdkCallBack";
    }

    /**
     * The context must be an Activity, and setJSSDKCallBack must have run first; the call is
     * posted to the UI thread because a WebView must be used from that thread.
     */
    public void executeCallBack(final String eventName, final String params) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Event "done" with params it's becomes
                // javascript:zjJSSdkCallBack('done','it\'s').
                String javaScript = "javascript:" + callBackName + "('" + escapeJs(eventName) + "','" + escapeJs(params) + "')";
                webView.loadUrl(javaScript);
            }

        });
    }

    // escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    public JsBridgeBase setJSSDKCallBack(Context context, WebView webView, ZjUser user) {
        this.context = context;
        this.webView = webView;
        this.user = user;
        return this;
    }

    @Override
    public void setUser(ZjUser user) {
        this.user = user;
    }
}
