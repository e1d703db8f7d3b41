/*
 * Declares the operations every engine-backed web view wrapper offers: loading URLs or inline
 * data, back navigation, registering JavaScript objects, pause, resume and destroy, installing the
 * chrome and view clients, and cache, history and content settings. RensaVioWebView implements it
 * by forwarding each call to the engine view it created.
 */
package com.obdario.web;

import java.util.Map;

/**
 * WebView接口
 */
public interface IWebView {


    void loadUrl(String url);

    void loadUrl(String url, Map<String, String> additionalHttpHeaders);

    void loadData(String data, String mimeType, String encoding);

    void reload();

    boolean canGoBack();

    void goBack();

    void addJavascriptInterface(Object obj, String interfaceName);

    void destroy();

    void onPause();

    void onResume();

    void setRensaVioWebChromeClient(RensaVioWebChromeClient rensaVioWebChromeClient);

    void setRensaVioWebViewClient(RensaVioWebViewClient rensaVioWebViewClient);

    void initSetting();

    void setMixedContentMode(int mode);

    String getX5WebViewExtensionString();

    void setCacheMode(int mode);

    void scrollBarEnabled(boolean enabled);

    void clearCache(boolean inculde);

    void clearHistory();
}
