/*
 * Provides base view-client callbacks for callers to override: by default no URL load is
 * overridden and the error callbacks do nothing. It also carries the login-page helper that the
 * wrapper's base client calls. That helper rewrites a weblogin.php URL on an app host to include
 * the current user's login information, then loads it on the given engine view.
 */
package com.obdario.web;

import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.view.View;

import com.obdario.control.init.ApplicationBase;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.web.webkit.WebKitWebView;
import com.obdario.web.x5.X5WebView;
import com.rensavio.obdario.commonlibrary.utils.CommUtils;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

import java.util.Locale;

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
        // Returns true only for the login page on an app host. Any exception while parsing or
        // building the URL makes it return false.
        try {
            Uri uri = Uri.parse(url);

            // The path must equal /weblogin.php exactly, so a trailing slash or different letter
            // case does not match.
            if ("/weblogin.php".equals(uri.getPath()) && isAppHost(uri.getHost())) {
                int index = url.indexOf("?");
                if (index < 0) {
                    // Only WebKitWebView and X5WebView are loaded. For any other view nothing
                    // loads, but true is still returned.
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

    // the login information goes only to the app's own server
    private static boolean isAppHost(String host) {
        if (host == null || host.length() == 0) {
            return false;
        }
        // The host is lowercased here, and matchesDomain lowercases the configured domain too, so
        // case is ignored. A match on either the base URL or the realm name is enough.
        host = host.toLowerCase(Locale.ROOT);
        return matchesDomain(host, HttpInterfaceUri.getBaseUrl())
                || matchesDomain(host, CommUtils.getObdario520RealmName());
    }

    private static boolean matchesDomain(String host, String domain) {
        if (domain == null || domain.length() == 0) {
            return false;
        }
        // a domain setting may carry a port ("host:port"); the URL's host has none
        int colon = domain.indexOf(':');
        domain = (colon < 0 ? domain : domain.substring(0, colon)).toLowerCase(Locale.ROOT);
        // Matches the domain itself or any subdomain. With domain example.com, both example.com
        // and m.example.com match, but badexample.com does not, because the suffix has to start
        // with a dot.
        return host.equals(domain) || host.endsWith("." + domain);
    }

}
