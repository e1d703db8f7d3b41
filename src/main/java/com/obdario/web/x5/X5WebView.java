/*
 * Adapts the SDK-supplied WebView to IWebView with the same settings and forwarding as
 * WebKitWebView, translating the SDK's callback types into RensaVio ones. Each client setter
 * stores the target and installs a fixed forwarder that reads the field on every event, so clients
 * can be swapped or nulled without registering again. File chooser results travel from the
 * RensaVio client through a one-shot wrapper back to the SDK callback kept in a field. Scroll bar
 * toggling and the extension string go through the SDK's extension object and do nothing or return
 * null when it is absent.
 */
package com.obdario.web.x5;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;

import com.obdario.web.RensaVioValueCallback;
import com.obdario.web.RensaVioWebChromeClient;
import com.obdario.web.RensaVioWebResourceRequest;
import com.obdario.web.RensaVioWebViewClient;
import com.obdario.web.IWebView;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Map;

public class X5WebView extends WebView implements IWebView {

    private RensaVioWebChromeClient rensaVioWebChromeClient;
    private RensaVioWebViewClient rensaVioWebViewClient;
    /**
     * SDK callback awaiting the chooser result; cleared after delivery or on destroy.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Wrapper handed to the RensaVio client; it clears itself and the SDK callback after the first
     * value.
     */
    private RensaVioValueCallback<Uri[]> rensaVioValueCallback;

    public X5WebView(Context context, boolean privateBrowsing) {
        super(context, privateBrowsing);
    }

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public X5WebView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @SuppressWarnings("unused")
    public X5WebView(Context context, AttributeSet attributeSet, int defStyleAttr, boolean privateBrowsing) {
        super(context, attributeSet, defStyleAttr, privateBrowsing);
    }

    public X5WebView(Context context, AttributeSet attributeSet, int defStyleAttr, Map<String, Object> map, boolean privateBrowsing) {
        super(context, attributeSet, defStyleAttr, map, privateBrowsing);
    }


    /**
     * Adds no behaviour beyond the SDK's loadUrl.
     */
    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    /**
     * Reinstalls the single chrome forwarder; a null client keeps it installed but drops events.
     */
    @Override
    public void setRensaVioWebChromeClient(RensaVioWebChromeClient rensaVioWebChromeClient) {
        this.rensaVioWebChromeClient = rensaVioWebChromeClient;
        setWebChromeClient(webChromeClient);
    }

    /**
     * Reinstalls the single view forwarder; a null client makes it fall back to its defaults.
     */
    @Override
    public void setRensaVioWebViewClient(RensaVioWebViewClient rensaVioWebViewClient) {
        this.rensaVioWebViewClient = rensaVioWebViewClient;
        setWebViewClient(webViewClient);
    }

    /**
     * Mirrors WebKitWebView.initSetting on the SDK settings object: JavaScript, DOM storage, file
     * access, wide viewport and gesture-free media playback.
     */
    @Override
    public void initSetting(){
        WebSettings webSetting = getSettings();

        // 设置js可用
        webSetting.setJavaScriptEnabled(true);

        webSetting.setCacheMode(-1);
        webSetting.setAllowFileAccess(true);
        webSetting.setSupportZoom(false);//是否可以缩放，默认true
        webSetting.setDomStorageEnabled(true);//设置适应Html5
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // Same value the platform view uses: insecure scripts on secure pages are blocked.
            webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSetting.setMediaPlaybackRequiresUserGesture(false);

    }

    /**
     * Exposes the SDK settings object, whose type differs from the platform WebSettings.
     */
    public WebSettings getX5WebSetting() {
        return getSettings();
    }

    @Override
    public void setMixedContentMode(int mode) {
        if (getSettings() != null) {
            getSettings().setMixedContentMode(mode);
        }
    }

    @Override
    public String getX5WebViewExtensionString() {
        // Null when the extension is unavailable, otherwise its toString; the extension getter is
        // called twice.
        return getX5WebViewExtension() == null ? null : getX5WebViewExtension().toString();
    }

    @Override
    public void setCacheMode(int cacheMode) {
        if (getSettings() != null) {
            getSettings().setCacheMode(cacheMode);
        }
    }

    @Override
    public void scrollBarEnabled(boolean enabled) {
        // Bars are toggled on the extension object, so without one the call has no effect.
        if (getX5WebViewExtension() != null) {
            getX5WebViewExtension().setVerticalScrollBarEnabled(enabled);
            getX5WebViewExtension().setHorizontalScrollBarEnabled(enabled);
        }
    }

    /**
     * Relays the script result to resultCallback; a null callback discards it.
     */
    public void evaluateJavascriptX5(String str,final RensaVioValueCallback<String> resultCallback){
        evaluateJavascript(str, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (resultCallback != null) {
                    resultCallback.onReceiveValue(value);
                }
            }
        });
    }

    private WebViewClient webViewClient = new WebViewClient(){
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            if (rensaVioWebViewClient != null){
                rensaVioWebViewClient.onReceivedSslError(webView,null,sslErrorHandler,null);
            }
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            // Only main-frame errors are passed on, and only the view; request and error details
            // are dropped.
            if (rensaVioWebViewClient != null && (webResourceRequest == null || webResourceRequest.isForMainFrame())){
                rensaVioWebViewClient.onReceivedError(webView,null,null);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            // Builds the RensaVio request as the platform forwarder does, URL string and Uri plus
            // headers; a null request still yields an empty object for the client.
            RensaVioWebResourceRequest rensaVioWebResourceRequest = new RensaVioWebResourceRequest();
            if (request != null && request.getUrl() != null){
                rensaVioWebResourceRequest.setUrl(request.getUrl().toString());
            }
            if (request != null){
                rensaVioWebResourceRequest.setUri(request.getUrl());
                rensaVioWebResourceRequest.setGetRequestHeaders(request.getRequestHeaders());
            }

            if (rensaVioWebViewClient != null){
                return rensaVioWebViewClient.shouldOverrideUrlLoading(view,rensaVioWebResourceRequest);
            }

            // No client: false leaves loading to the SDK.
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {

            // Below API 24 the string form is converted and forwarded; at 24 and above it falls to
            // the base implementation, leaving forwarding to the request overload. A null url
            // gives a request with neither url nor Uri set.
            if (Build.VERSION.SDK_INT < 24){
                RensaVioWebResourceRequest rensaVioWebResourceRequest = new RensaVioWebResourceRequest();
                if (url != null){
                    rensaVioWebResourceRequest.setUrl(url);
                }
                if (url != null){
                    rensaVioWebResourceRequest.setUri(Uri.parse(url));
                }
                if (rensaVioWebViewClient != null){
                    return rensaVioWebViewClient.shouldOverrideUrlLoading(webView,rensaVioWebResourceRequest);
                }
                return false;

            } return super.shouldOverrideUrlLoading(webView, url);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient(){
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (rensaVioWebChromeClient != null){
                rensaVioWebChromeClient.onReceivedTitle(view,title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (rensaVioWebChromeClient != null){
                rensaVioWebChromeClient.onProgressChanged(view,newProgress);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Stored so the wrapper below can reach the SDK callback whenever the RensaVio client
            // answers.
            mFilePathCallback = filePathCallback;
            rensaVioValueCallback = new RensaVioValueCallback<Uri[]>() {
                @Override
                public void onReceiveValue(Uri[] value) {
                    if (mFilePathCallback != null){
                        mFilePathCallback.onReceiveValue(value);
                    }
                    // Both fields clear after the first delivery, so a second onReceiveValue on
                    // the same wrapper is ignored.
                    mFilePathCallback = null;
                    rensaVioValueCallback = null;

                }
            };
            // Without a client the base class handles the request and the wrapper goes unused.
            if (rensaVioWebChromeClient == null){
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
            RensaVioWebChromeClient.FileChooserParams fileChooserParams1 = new RensaVioWebChromeClient.FileChooserParams();
            // Unlike the platform forwarder there is no API 21 guard; mode and accept types are
            // copied on every version.
            fileChooserParams1.setMode(fileChooserParams.getMode());
            fileChooserParams1.setAcceptTypes(fileChooserParams.getAcceptTypes());

            return rensaVioWebChromeClient.onShowFileChooser(webView, rensaVioValueCallback, fileChooserParams1);
        }
    };

    @Override
    public void destroy() {
        this.rensaVioWebChromeClient = null;
        this.rensaVioWebViewClient = null;
        this.rensaVioValueCallback = null;
        this.mFilePathCallback = null;
        super.destroy();
    }
}
