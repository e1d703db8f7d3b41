/*
 * Hosts an X5 web view inflated from a layout, loads a URL into it and retries loads that fail.
 * loadUrl stores the address and either resets or keeps a shared retry counter. The client's error
 * callbacks call loadUrl again with reload set, and after three retries they report failure
 * through OnLoadListener. Link requests are handed to ParseJsonData instead of being followed.
 * start and stop forward to the JavaScript bridge exposed as "android" and keep a running flag in
 * step with it.
 */
package com.obdario.common.view;

import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.obdario.R;
import com.obdario.common.interfaces.JsAndroidInterface;
import com.obdario.common.json.ParseJsonData;
import com.obdario.web.RensaVioValueCallback;
import com.obdario.web.RensaVioWebChromeClient;
import com.obdario.web.RensaVioWebResourceError;
import com.obdario.web.RensaVioWebResourceRequest;
import com.obdario.web.RensaVioWebViewClient;
import com.obdario.web.x5.X5WebView;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

public class CustomWebView extends FrameLayout {
    private static final String TAG = "CustomWebView";
    private X5WebView webView_ad;
    private ImageView iv_close_ad_tip;
    private Context mContext;
    /**
     * Retries made since the last fresh load. Only loadUrl with reload false resets it to 0.
     */
    private int count;
    /**
     * Last requested address. The error callbacks reload it on retry, and start and stop reload it
     * on failure.
     */
    private String url = "";
    private OnLoadListener onLoadListener;
    private boolean isRunning;
    /**
     * Overlay shown while an error is being retried and hidden on a fresh load or a link request.
     */
    private View viewWhite;

    JsAndroidInterface jsAndroidInterface;

    public CustomWebView(Context context) {
        this(context, null);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.nearby_ad_headview, this);

        iv_close_ad_tip = (ImageView) findViewById(R.id.iv_close_ad_tip);
        viewWhite = findViewById(R.id.viewWhite);
        iv_close_ad_tip.setVisibility(View.GONE);

        webView_ad = (X5WebView) findViewById(R.id.webView_ad);

        setWebViewClient();
        initWebSetting();


        // The bridge wraps the same web view, so start and stop act on the page loaded here.
        jsAndroidInterface = new JsAndroidInterface(webView_ad);
        webView_ad.addJavascriptInterface(jsAndroidInterface, "android");
    }

    private void initWebSetting() {
        webView_ad.initSetting();

        // Posted to the view's queue, so scrollbars are turned off after the current work finishes
        // rather than during construction.
        webView_ad.post(new Runnable() {
            @Override
            public void run() {
                if (webView_ad != null){
                    webView_ad.scrollBarEnabled(false);
                }
            }
        });
    }

    /**
     * Clears the cache and history before every load, so a retry fetches the page again rather
     * than serving a cached copy.
     */
    public void loadUrl(final String url, boolean reload) {
        RensaVioLog.d(TAG, "url:" + url);
        this.url = url;
        webView_ad.clearCache(true);
        webView_ad.clearHistory();
        // A fresh load resets the retry budget. A retry keeps count and leaves the overlay
        // visible.
        if (!reload){
            count = 0;
            viewWhite.setVisibility(View.GONE);
        } else {
            viewWhite.setVisibility(View.VISIBLE);
        }
        // A null or empty url is passed through as an empty string.
        webView_ad.loadUrl(TextUtils.isEmpty(url) ? "" : url);
    }

    public void loadUrl(final String url) {
        loadUrl(url, false);
    }

    private void setWebViewClient() {
        webView_ad.setRensaVioWebChromeClient(new RensaVioWebChromeClient() {
            @Override
            public void onReceivedTitle(View view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public boolean onShowFileChooser(View webView, RensaVioValueCallback<Uri[]> filePathCallback, RensaVioWebChromeClient.FileChooserParams fileChooserParams) {
                return true;
            }
        });
        webView_ad.setRensaVioWebViewClient(new RensaVioWebViewClient() {
            @Override
            public void onReceivedError(View view, RensaVioWebResourceRequest request, RensaVioWebResourceError error) {
                viewWhite.setVisibility(View.VISIBLE);
                if (webView_ad != null) {
                    // Loads an empty document before retrying, so the engine's own error page is
                    // not left on screen.
                    webView_ad.loadData("<html><head><body></body></head></html>", "text/html", "utf-8");
                }
                // Example: a fresh load sets count to 0. Errors seen at 0, 1 and 2 raise count to
                // 3 and reload each time. The fourth error reports failure, but only if a listener
                // is set.
                if (count < 3) {
                    count++;
                    loadUrl(url, true);
                } else if (onLoadListener != null) {
                    isRunning = false;
                    // Code 0 marks the general load-error path. The SSL path below reports 2.
                    onLoadListener.onFailure(0);
                }
                RensaVioLog.d(TAG, "加载失败");
            }

            @Override
            public void onReceivedSslError(View view, Handler handler, SslErrorHandler sslErrorHandler, SslError error) {
                viewWhite.setVisibility(View.VISIBLE);
                // Shares the retry counter with onReceivedError, so mixed SSL and load errors
                // together use up the same three retries.
                if (count < 3) {
                    count++;
                    loadUrl(url, true);
                } else if (onLoadListener != null) {
                    isRunning = false;
                    onLoadListener.onFailure(2);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(View view, RensaVioWebResourceRequest request) {
                viewWhite.setVisibility(View.GONE);
                // Any request with a non-empty URL is consumed here, because logicProcessUrl
                // always returns true. Only null or empty URLs reach the default handling.
                if (request != null && StringUtils.isNotEmpty(request.getUrl()) && logicProcessUrl(request.getUrl())) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
    }

    private boolean logicProcessUrl(String url) {
        ParseJsonData.parseWebViewTag(url, mContext);
        return true;
    }

    public String getUrl() {
        return url;
    }

    public interface OnLoadListener {
        public void onSucces();

        public void onFailure(int type);
    }

    public void stop() {
        // isRunning changes only when the bridge exists. If the bridge throws, the page is
        // reloaded as a fresh load, which also resets the retry counter.
        try {
            if (jsAndroidInterface != null) {
                isRunning = false;
                jsAndroidInterface.stop();
            }
        } catch (Exception e) {
            loadUrl(url);
        }
    }

    public void start() {
        try {
            // Mirrors stop: the flag is set before the bridge call, so it stays true even if start
            // throws and the page is reloaded.
            if (jsAndroidInterface != null) {
                isRunning = true;
                jsAndroidInterface.start();
            }
        } catch (Exception e) {
            loadUrl(url);
        }
    }

    public OnLoadListener getOnLoadListener() {
        return onLoadListener;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }
}
