/*
 * Web view for payment pages that decides where each navigation goes. Links with the two app
 * schemes checked in shouldOverrideUrlLoading are handed to outside apps, one payment host gets a
 * Referer header, and all other URLs load in this view. Load errors replace the page with an empty
 * document, and SSL errors show a failure toast. The owner can register a LoadWebPayResult through
 * setLoadCall to be told when loading reaches 100 percent.
 */
package com.obdario.more.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.obdario.control.init.ApplicationBase;
import com.obdario.web.RensaVioWebChromeClient;
import com.obdario.web.RensaVioWebResourceError;
import com.obdario.web.RensaVioWebResourceRequest;
import com.obdario.web.RensaVioWebView;
import com.obdario.web.RensaVioWebViewClient;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

import java.util.HashMap;

public class KXQPayWebView extends RensaVioWebView {

    public KXQPayWebView(Context context) {
        this(context, null);
    }

    public KXQPayWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the setup in initView runs on every construction
     * path.
     */
    public KXQPayWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        initModel();
        initSetting();

        setRensaVioWebViewClient(new RensaVioWebViewClient() {
            @Override
            public void onReceivedError(View webView, RensaVioWebResourceRequest webResourceRequest, RensaVioWebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // Replaces the failed page with an empty HTML document so the error content is not
                // left on screen.
                loadData("<html><head><body></body></head></html>","text/html","utf-8");
            }

            @Override
            public boolean shouldOverrideUrlLoading(View webView, RensaVioWebResourceRequest webResourceRequest) {
                String url = webResourceRequest.getUrl();
                try {
                    // Such URLs are opened with ACTION_VIEW by whatever app handles the scheme; if
                    // startActivity throws, for example when no app can handle it, false is
                    // returned and the view handles the URL itself.
                    if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                        Intent intent = new Intent();
                        intent.setAction(android.content.Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        getContext().startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
                // 适用于微信H5
                if (url.contains("https://wx.tenpay.com")) {
                    HashMap<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", ApplicationBase.getAfterBean().getPay_url());
                    loadUrl(url, extraHeaders);
                    return true;
                }
                // Every other URL is loaded by this same view and true is returned, so navigation
                // never leaves it.
                loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(View webView, Handler handler, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, handler, sslErrorHandler, sslError);
                ToastHelper.showRensaVioToast("支付失败");
            }


        });

        setRensaVioWebChromeClient(new RensaVioWebChromeClient() {
            @Override
            public void onProgressChanged(View webView, int i) {
                super.onProgressChanged(webView, i);
                // loadCall can only be set after construction, so loads before setLoadCall report
                // nothing; the callback runs each time reported progress equals 100.
                if (loadCall!=null){
                    if (i == 100){
                        loadCall.loadFinished();
                    }
                }
            }
        });
    }

    private LoadWebPayResult loadCall;
    public void setLoadCall(LoadWebPayResult loadCall){
        this.loadCall = loadCall;
    }
    public interface LoadWebPayResult{
        void loadFinished();
    }
}
