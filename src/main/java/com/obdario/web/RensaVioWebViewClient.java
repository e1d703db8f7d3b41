package com.obdario.web;

import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.view.View;

import com.obdario.control.init.ApplicationBase;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.web.webkit.WebKitWebView;
import com.obdario.web.x5.X5WebView;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

public class RensaVioWebViewClient {

    public RensaVioWebViewClient() {
    }

    public boolean shouldOverrideUrlLoading(View view, RensaVioWebResourceRequest rensaVioWebResourceRequest) {
        return false;
    }

    public void onReceivedError(View view, RensaVioWebResourceRequest rensaVioWebResourceRequest, RensaVioWebResourceError rensaVioWebResourceError) {

    }

    public void onReceivedSslError(View view, Handler rensaVioSslErrorHandler, SslErrorHandler sslErrorHandler, SslError sslError) {

    }

    /**
     * 跳转登录页拼接登录信息
     *
     * @param wv
     * @param url
     */
    public boolean webViewCheckLoginAction(View wv, String url) {
        try {
            Uri uri = Uri.parse(url);

            if ("/weblogin.php".equals(uri.getPath())) {
                int index = url.indexOf("?");
                if (index < 0) {
                    if (wv instanceof WebKitWebView)
                        ((WebKitWebView) wv).loadUrl(url + "?" + HttpInterfaceUri.getWebViewUserInfo(ApplicationBase.getUserLoginInfo()));
                    else if (wv instanceof X5WebView)
                        ((X5WebView) wv).loadUrl(url + "?" + HttpInterfaceUri.getWebViewUserInfo(ApplicationBase.getUserLoginInfo()));
                } else {
                    if (wv instanceof WebKitWebView)
                        ((WebKitWebView) wv).loadUrl(url.substring(0, index + 1) + HttpInterfaceUri.getWebViewUserInfo(ApplicationBase.getUserLoginInfo()) + "&" + url.substring(index + 1));
                    else if (wv instanceof X5WebView)
                        ((X5WebView) wv).loadUrl(url.substring(0, index + 1) + HttpInterfaceUri.getWebViewUserInfo(ApplicationBase.getUserLoginInfo()) + "&" + url.substring(index + 1));
                }
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

}
