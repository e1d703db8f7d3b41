/*
 * Bridge object exposed to page JavaScript: the @JavascriptInterface methods are called from the
 * page, and the nativeCallWeb overloads run script in the other direction. Each constructor sets
 * one target view, and the two-argument constructor also sets the JsCallBack. Each forwarding
 * method does nothing when the view or callback it needs is null. Page events such as finish,
 * sendMessage and the game notifications go to the JsCallBack. The voip and audio-call switches
 * instead update user info or broadcast a setting change directly.
 */
package com.obdario.common.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.obdario.common.activity.DailySignActivity;
import com.obdario.common.activity.QinmiduPopDetailActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.web.RensaVioValueCallback;
import com.obdario.web.RensaVioWebView;
import com.obdario.web.x5.X5WebView;

import java.io.Serializable;

public class JsAndroidInterface implements Serializable {

    /**
     * Complete script expressions suited to nativeCallWeb(String), which evaluates a command
     * unchanged; FUC_MUSIC_SWITCH is a bare function name, fitting the type argument of
     * nativeCallWeb(type, param).
     */
    public static final String FUC_GAME_AUDIO_PAUSE = "ALSdk.gameAudioPause()";
    public static final String FUC_GAME_AUDIO_RESUME = "ALSdk.gameAudioResume()";
    public static final String FUC_GAME_EXIT = "ALSdk.gameExit()";
    public static final String FUC_GAME_ON_PAUSE = "ALSdk.gameOnPause()";
    public static final String FUC_GAME_ON_RESUME = "ALSdk.gameOnResume()";
    public static final String FUC_GAME_RESTART = "ALSdk.gameRestart()";
    public static final String FUC_MUSIC_SWITCH = "musicSwitch";

    public static final String TAG = "JsAndroidInterface";

    /**
     * Only the view set by the chosen constructor is non-null; the others stay null and are
     * skipped by every method below.
     */
    private WebView mWebView;
    private RensaVioWebView rensaVioWebView;
    private X5WebView x5WebView;
    /**
     * Null unless the two-argument RensaVioWebView constructor is used, so finish, sendMessage and
     * the game methods are no-ops otherwise.
     */
    private JsCallBack jsCallBack;

    public JsAndroidInterface(WebView webView) {
        mWebView = webView;
    }

    public JsAndroidInterface(X5WebView x5WebView) {
        this.x5WebView = x5WebView;
    }

    public JsAndroidInterface(RensaVioWebView rensaVioWebView) {
        this.rensaVioWebView = rensaVioWebView;
    }

    public JsAndroidInterface(RensaVioWebView rensaVioWebView, JsCallBack jsCallBack) {
        this.rensaVioWebView = rensaVioWebView;
        this.jsCallBack = jsCallBack;
    }

    /**
     * Called from the page, it calls back into the page by loading javascript:start() in whichever
     * view is set.
     */
    @JavascriptInterface
    public void start() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:start()");
        }
        if (rensaVioWebView != null) {
            rensaVioWebView.loadUrl("javascript:start()");
        }
        if (x5WebView!= null) {
            x5WebView.loadUrl("javascript:start()");
        }
    }

    @JavascriptInterface
    public void stop() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:stop()");
        }
        if (rensaVioWebView != null) {
            rensaVioWebView.loadUrl("javascript:stop()");
        }
        if (x5WebView != null) {
            x5WebView.loadUrl("javascript:stop()");
        }
    }

    /**
     * The state must parse as an int; null or empty is ignored, while non-numeric text throws
     * NumberFormatException inside the bridge call.
     */
    @JavascriptInterface
    public void voip_switch(String state) {
        if(!TextUtils.isEmpty(state)) {
            ApplicationBase.getUserInfo().setVoip_switch(Integer.parseInt(state));
        }
    }

    @JavascriptInterface
    public void audio_call_switch(String state) {
        AppLogs.PrintLog("Ryan", "audio_call_switch==" + state);
        if (!TextUtils.isEmpty(state)) {
            Intent intent = new Intent(BoardCastContacts.SETTING_DISTURB_ACTION);
            // Inverts the flag: state "0" sends isopen=1, and any other integer sends isopen=0.
            intent.putExtra("isopen", Integer.parseInt(state) == 0 ? 1 : 0);
            ApplicationBase.ctx.sendBroadcast(intent);
        }
    }

    /**
     * js中调用android的方法
     */
    @JavascriptInterface
    public void finish() {
        if (jsCallBack != null) {
            jsCallBack.finish();
        }
    }

    /**
     * js中调用android的方法
     */
    @JavascriptInterface
    public void close() {
        // Finishes the hosting activity only when it is a DailySignActivity or
        // QinmiduPopDetailActivity; other hosts ignore the request.
        if (rensaVioWebView == null) {
            return;
        }
        if (rensaVioWebView.getContext() instanceof DailySignActivity || rensaVioWebView.getContext() instanceof QinmiduPopDetailActivity) {
            ((Activity)rensaVioWebView.getContext()).finish();
        }
    }

    /**
     * js中调用android的方法
     */
    @JavascriptInterface
    public void sendMessage(String msg) {
        if (jsCallBack != null) {
            jsCallBack.sendMessage(msg);
        }
    }

    @JavascriptInterface
    public void playGiftAnimation(String giftId) {
        if (jsCallBack != null) {
            jsCallBack.playGiftAnimation(giftId);
        }
    }

    @JavascriptInterface
    public void gameJoinComplete() {
        if (jsCallBack != null) {
            jsCallBack.gameJoinComplete();
        }
    }

    @JavascriptInterface
    public void gameToastMessage(String msg) {
        if (jsCallBack != null) {
            jsCallBack.gameToastMessage(msg);
        }
    }

    @JavascriptInterface
    public void gameRestartComplete() {
        if (jsCallBack != null) {
            jsCallBack.gameRestartComplete();
        }
    }

    /**
     * 调用js中的函数
     */
    public void nativeCallWeb(String type, String param, final ValueCallback<String> resultCallback) {
        // Builds a call expression, e.g. type "musicSwitch" and param "1" give "musicSwitch(1)";
        // param is inserted verbatim, so string arguments must already carry their own quotes.
        String json = type + "(" + param + ")";
        RensaVioLog.d(TAG, "json:" + json);
        // evaluateJavascript 最低需要安卓4.4
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Only mWebView and rensaVioWebView are evaluated. Below KitKat, or with only an
            // X5WebView, nothing runs and resultCallback is never called.
            if (null != mWebView) {
                mWebView.evaluateJavascript(json, resultCallback);
            }
            if (null != rensaVioWebView) {
                // Wrapped because RensaVioWebView takes its own RensaVioValueCallback type; the
                // wrapper also tolerates a null resultCallback.
                rensaVioWebView.evaluateJavascript(json, new RensaVioValueCallback<String>() {

                    @Override
                    public void onReceiveValue(String value) {
                        if (null != resultCallback) {
                            resultCallback.onReceiveValue(value);
                        }
                    }
                });
            }
        }
    }

    /**
     * 调用js中的函数
     */
    public void nativeCallWeb(String type, String param) {
        // Fire-and-forget form: the script's result is discarded.
        nativeCallWeb(type, param, null);
    }


    /**
     * 调用js中的函数
     */
    public void nativeCallWeb(String command) {
        // Evaluates the command unchanged with no result callback; like the three-argument form,
        // it skips X5WebView and does nothing below KitKat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (mWebView != null) {
                mWebView.evaluateJavascript(command, null);
            }
            if (rensaVioWebView != null) {
                rensaVioWebView.evaluateJavascript(command, null);
            }
        }
    }
}
