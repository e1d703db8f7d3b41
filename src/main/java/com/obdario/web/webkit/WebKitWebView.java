/*
 * Wraps the platform WebView behind IWebView, applying fixed settings in initSetting and routing
 * engine events to caller-supplied RensaVio clients. Registering a client stores it in a field and
 * installs one of two private forwarders, which read that field on each event, so a later setter
 * call simply retargets them. File chooser requests keep the engine's callback in a field and hand
 * the client a wrapper that delivers one result and then clears both fields. destroy tears down
 * the view and drops all four references.
 */
package com.obdario.web.webkit;

import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdario.web.RensaVioValueCallback;
import com.obdario.web.RensaVioWebChromeClient;
import com.obdario.web.RensaVioWebResourceRequest;
import com.obdario.web.RensaVioWebViewClient;
import com.obdario.web.IWebView;

/**
 * Adapts the platform WebView to IWebView. Engine callbacks go to one fixed forwarding client
 * each, which passes them on to the RensaVio clients held in fields, and either field may be null.
 */
public class WebKitWebView extends WebView implements IWebView {

    private RensaVioWebChromeClient rensaVioWebChromeClient;
    private RensaVioWebViewClient rensaVioWebViewClient;
    /**
     * Engine callback for the pending file chooser; set in onShowFileChooser and cleared once the
     * wrapper delivers a result or on destroy.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Wrapper given to the RensaVio client for the pending chooser; it nulls this field after its
     * first delivery.
     */
    private RensaVioValueCallback<Uri[]> rensaVioValueCallback;

    public WebKitWebView(Context context) {
        super(context);
    }

    public WebKitWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebKitWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WebKitWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public WebKitWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }


    /**
     * Runs the script and relays the engine's result string to resultCallback; a null
     * resultCallback just discards the result.
     */
    public void evaluateJavascriptWebKit(String str,final RensaVioValueCallback<String> resultCallback){
        evaluateJavascript(str, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (resultCallback != null){
                    resultCallback.onReceiveValue(value);
                }
            }
        });
    }

    /**
     * Applies fixed defaults: JavaScript and DOM storage on, file access allowed, wide viewport,
     * default cache mode and media playback without a user gesture.
     */
    @Override
    public void initSetting(){
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(false);//是否可以缩放，默认true
        webSettings.setDomStorageEnabled(true);//设置适应Html5
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        // setMixedContentMode exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setMediaPlaybackRequiresUserGesture(false);

    }

    /**
     * Replaces the mixed content mode set in initSetting; mode is a WebSettings.MIXED_CONTENT_*
     * constant.
     */
    @Override
    public void setMixedContentMode(int mode) {
        if (getSettings() != null){
            getSettings().setMixedContentMode(mode);
        }
    }

    /**
     * Always null for this engine, whereas X5WebView returns its extension's string when one
     * exists.
     */
    @Override
    public String getX5WebViewExtensionString() {
        return null;
    }

    /**
     * The same forwarder instance is installed on every call; passing null keeps it installed but
     * stops chrome events from going anywhere.
     */
    @Override
    public void setRensaVioWebChromeClient(RensaVioWebChromeClient rensaVioWebChromeClient) {
        this.rensaVioWebChromeClient = rensaVioWebChromeClient;
        setWebChromeClient(webChromeClient);
    }

    /**
     * As with the chrome client, a null argument leaves the forwarder in place and silences
     * forwarding.
     */
    @Override
    public void setRensaVioWebViewClient(RensaVioWebViewClient rensaVioWebViewClient) {
        this.rensaVioWebViewClient = rensaVioWebViewClient;
        setWebViewClient(webViewClient);
    }

    @Override
    public void setCacheMode(int cacheMode) {
        if (getSettings() != null) {
            getSettings().setCacheMode(cacheMode);
        }
    }

    /**
     * One flag drives both bars, so vertical and horizontal cannot be set apart through this
     * method.
     */
    @Override
    public void scrollBarEnabled(boolean enabled) {
        setVerticalScrollBarEnabled(enabled);
        setHorizontalScrollBarEnabled(enabled);
    }

    public WebSettings getAndroiddWebSetting() {
        return getSettings();
    }


    /**
     * Forwards to the RensaVio client with only part of the data. The platform SslErrorHandler goes
     * in the second slot and the third slot stays null, the reverse of X5WebView. With no client
     * set, the SSL handler is neither proceeded nor cancelled here.
     */
    private WebViewClient webViewClient = new WebViewClient(){
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (rensaVioWebViewClient != null){
                rensaVioWebViewClient.onReceivedSslError(view,handler,null,error);
            }
        }

        // A null request counts as main frame and is forwarded; errors for subframes or resources
        // such as images never reach the client, and neither request nor error details are passed.
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (rensaVioWebViewClient != null && (request == null || request.isForMainFrame())){
                rensaVioWebViewClient.onReceivedError(view,null,null);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Copies the URL as both string and Uri plus the request headers; with a null request
            // an empty object is still sent to the client.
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

            // With no client, false lets the engine load the URL itself.
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The request-based overload is called from API 24, so only older versions convert
            // here; on API 23 a link to page.html becomes a request with url and Uri set but no
            // headers.
            if (Build.VERSION.SDK_INT < 24){
                RensaVioWebResourceRequest rensaVioWebResourceRequest = new RensaVioWebResourceRequest();
                if (url != null){
                    rensaVioWebResourceRequest.setUrl(url);
                }
                if (url != null){
                    rensaVioWebResourceRequest.setUri(Uri.parse(url));
                }
                if (rensaVioWebViewClient != null){
                    return rensaVioWebViewClient.shouldOverrideUrlLoading(view,rensaVioWebResourceRequest);
                }
                return false;

            } return super.shouldOverrideUrlLoading(view, url);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient(){
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Base behaviour runs before the client in both title and progress handlers.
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
            // Only the latest chooser request is held; a new request overwrites both fields.
            mFilePathCallback = filePathCallback;
            rensaVioValueCallback = new RensaVioValueCallback<Uri[]>() {
                @Override
                public void onReceiveValue(Uri[] value) {
                    if (mFilePathCallback != null){
                        mFilePathCallback.onReceiveValue(value);
                    }
                    // Clearing after delivery makes further calls on this wrapper do nothing,
                    // since the engine callback is gone.
                    mFilePathCallback = null;
                    rensaVioValueCallback = null;

                }
            };
            if (rensaVioWebChromeClient == null){
                // Without a client the base class decides, and the wrapper built above is never
                // used.
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }else {
                RensaVioWebChromeClient.FileChooserParams fileChooserParams1 = new RensaVioWebChromeClient.FileChooserParams();
                // FileChooserParams getters need API 21, so on older versions mode and accept
                // types stay unset.
                if (Build.VERSION.SDK_INT >= 21){
                    fileChooserParams1.setMode(fileChooserParams.getMode());
                    fileChooserParams1.setAcceptTypes(fileChooserParams.getAcceptTypes());
                }

                return rensaVioWebChromeClient.onShowFileChooser(webView, rensaVioValueCallback, fileChooserParams1);
            }

        }

    };

    @Override
    public void destroy() {
        // The view is destroyed before the references are dropped; X5WebView clears them first.
        super.destroy();
        this.rensaVioWebChromeClient = null;
        this.rensaVioWebViewClient = null;
        this.rensaVioValueCallback = null;
        this.mFilePathCallback = null;
    }
}
