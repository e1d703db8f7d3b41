/*
 * Shows the page named by the "url" intent extra in a transparent web view with no scrollbar, as a
 * popup. Every navigation request with a non-empty URL is handed to ParseJsonData.parseWebViewTag
 * and kept from loading, and a load error swaps the page for an empty HTML document. The static
 * qinmiduPopDetailActivity points at the open instance from the end of onCreate until onDestroy.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer;
import com.obdario.R;
import com.obdario.common.json.ParseJsonData;
import com.obdario.web.RensaVioWebResourceError;
import com.obdario.web.RensaVioWebResourceRequest;
import com.obdario.web.RensaVioWebView;
import com.obdario.web.RensaVioWebViewClient;

/**
 * 亲密度弹窗
 */
public class QinmiduPopDetailActivity extends Activity {

    private RensaVioWebView webView_ad;

    public static QinmiduPopDetailActivity qinmiduPopDetailActivity = null;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FullScreenOrientationFixer.fixOnCreate(this);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_qinmidu_pop_detail_layout);
        // Must run before loadWebView, which reads the url field it sets; a missing extra leaves
        // url null.
        DGetIntent();
        webView_ad = (RensaVioWebView) findViewById(R.id.webView_ad);

        webView_ad.initModel();
        webView_ad.initSetting();

        webView_ad.scrollBarEnabled(false);
        webView_ad.setWebViewTransparent();//设置webview透明

        loadWebView(url);
        // Set only after the web view is configured and loading has started; onDestroy resets it
        // to null.
        qinmiduPopDetailActivity = this;

    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * 获取Intent所携带的参数
     */
    private void DGetIntent() {
        url = getIntent().getStringExtra("url");
    }


    public void loadWebView(String url) {

        webView_ad.loadUrl(url);
        webView_ad.setFocusable(true);
        webView_ad.setRensaVioWebViewClient(new RensaVioWebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(View view, RensaVioWebResourceRequest request) {
                // Because logicProcessUrl always returns true, every request with a non-empty URL
                // is intercepted; only null requests or empty URLs reach the default handling.
                if (request != null && StringUtils.isNotEmpty(request.getUrl())
                        && logicProcessUrl(request.getUrl())) {
                    return true;//拦截url,不执行loadUrl()
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedError(View view, RensaVioWebResourceRequest request, RensaVioWebResourceError error) {
                super.onReceivedError(view, request, error);
                if (webView_ad != null) {
                    // The failed page is replaced with a blank document instead of the web view's
                    // own error page.
                    webView_ad.loadData("<html><head><body></body></head></html>", "text/html", "utf-8");
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView_ad != null)
            webView_ad.destroy();
        // The web view is destroyed after super.onDestroy, and the static reference is cleared
        // last.
        qinmiduPopDetailActivity = null;
    }

    private boolean logicProcessUrl(String url) {

        // Always reports the URL as handled, whatever parseWebViewTag does with it.
        ParseJsonData.parseWebViewTag(url, this);
        return true;
    }


}
