/*
 * Wraps one of two browser engines, the platform WebKit view or the X5 view, in a FrameLayout and
 * forwards each IWebView call to whichever one webModel selects. Callers set options such as
 * setShowProgress first, then call initModel. That call picks the engine, starts the X5
 * environment if needed and adds the engine view, plus the optional progress bar, as children. The
 * engine views always receive the private base clients. Those clients handle close links,
 * login-page rewriting, SSL errors and the progress bar before passing events on to the caller's
 * child clients. destroy tears down the engine view and clears these references.
 */
package com.obdario.web;

import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.net.HttpNet;
import com.obdario.web.webkit.WebKitWebView;
import com.obdario.web.x5.X5WebView;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.HashMap;
import java.util.Map;

/**
 * webview自定义封装
 */
public class RensaVioWebView extends FrameLayout implements IWebView {

    public final static String TAG = "RensaVioWebView";

    /**
     * 系统自带
     */
    public final static int MODEL_WEBVIEW = 0;

    /**
     * X5内核
     */
    public final static int MODEL_X5 = 1;

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 当前加载的网页类型
     */
    private int webModel = MODEL_WEBVIEW;

    /**
     * 是否加载进度条
     */
    private boolean showProgress = false;

    /**
     * Added as a child only inside init(), so the bar appears only if it exists before initModel
     * runs. onProgressChanged and onScrollChanged still update it when it was never added.
     */
    private ProgressBar progressbar;


    /**
     * X5加载内核
     */
    private X5WebView x5WebView;

    /**
     * 底层自带webview
     */
    private WebKitWebView webKitWebView;

    /**
     * Caller-supplied chrome client. The engine never holds it directly. The base chrome client
     * reads this field on every event, so it may be set or replaced before or after initModel.
     */
    private RensaVioWebChromeClient childWebChromeClient;

    /**
     * Caller-supplied view client. Like the chrome client, the base client reads it on each event
     * instead of installing it on the engine.
     */
    private RensaVioWebViewClient childWebViewClent;

    public RensaVioWebView(Context context) {
        this(context, null);
    }

    public RensaVioWebView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }


    public RensaVioWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        if(showProgress){
            progressbar = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.progressbar, null);
            AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10, 0, 0);
            progressbar.setLayoutParams(lp);
        }

    }


    /**
     * This constructor does not chain through the three-argument one, so it only stores the
     * context.
     */
    public RensaVioWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
    }


    /**
     * 按当前内核类型创建webview
     */
    private void init() {
        // Both branches build the engine view the same way. The view gets full-size params and is
        // added before the progress bar, so the bar, added later, draws on top of it in the
        // FrameLayout. The base clients are wired in last.
        if (isX5Model()) {
            x5WebView = new X5WebView(mContext);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            x5WebView.setLayoutParams(layoutParams);

            addView(x5WebView);
            if(showProgress&&progressbar!=null){
                addView(progressbar);
            }

            // The engine receives the base clients rather than the child ones, so every event
            // passes through this wrapper's own handling first.
            x5WebView.setRensaVioWebChromeClient(baseRensaVioWebChromeClient);
            x5WebView.setRensaVioWebViewClient(baseRensaVioWebViewClient);
        } else {
            webKitWebView = new WebKitWebView(mContext);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            webKitWebView.setLayoutParams(layoutParams);

            addView(webKitWebView);
            if(showProgress&&progressbar!=null){
                addView(progressbar);
            }

            webKitWebView.setRensaVioWebChromeClient(baseRensaVioWebChromeClient);
            webKitWebView.setRensaVioWebViewClient(baseRensaVioWebViewClient);
        }

    }


    @Override
    public void loadUrl(String url) {
        // Each load through this overload sends the app user agent twice, as User-Agent and as
        // X-API-UA. It also sends the user id and token read from shared preferences at call time,
        // so a login made after construction shows up on the next load.
        Map<String, String> map = new HashMap<>();
        map.put("User-Agent",HttpNet.getUserAgent());
        map.put("X-API-UA", HttpNet.getUserAgent());
        map.put("X-API-USERID", SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
        map.put("X-API-TOKEN", SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("token"));
        loadUrl(url,map);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // Like every delegating method, this needs initModel to have run and destroy not to have
        // run since then. Otherwise the selected engine field is null.
        if (isX5Model()) {
            x5WebView.loadUrl(url,additionalHttpHeaders);
        } else {
            webKitWebView.loadUrl(url,additionalHttpHeaders);
        }
    }


    public void loadData(String data, String mimeType, String encoding) {
        if (isX5Model()) {
            x5WebView.loadData(data, mimeType, encoding);
        } else {
            webKitWebView.loadData(data, mimeType, encoding);
        }
    }

    public void reload() {
        if (isX5Model()) {
            x5WebView.reload();
        } else {
            webKitWebView.reload();
        }
    }

    @Override
    public boolean canGoBack() {
        // Any model value other than MODEL_X5 falls through to the WebKit engine.
        if (isX5Model()) {
            return x5WebView.canGoBack();
        }

        return webKitWebView.canGoBack();
    }

    public void goBack() {
        if (isX5Model()) {
            x5WebView.goBack();
        } else {
            webKitWebView.goBack();
        }
    }

    public void addJavascriptInterface(Object obj, String interfaceName) {
        if (isX5Model()) {
            x5WebView.addJavascriptInterface(obj, interfaceName);
        } else {
            webKitWebView.addJavascriptInterface(obj, interfaceName);
        }
    }

    public void removeJavascriptInterface(String interfaceName) {
        if (isX5Model()) {
            x5WebView.removeJavascriptInterface(interfaceName);
        } else {
            webKitWebView.removeJavascriptInterface(interfaceName);
        }
    }


    public void destroy() {
        if (isX5Model()) {
            // For X5, the view is stopped and its child views are removed before destroy. The
            // finally block calls destroy on it again whether or not that sequence threw.
            try {
                if (x5WebView != null) {
                    x5WebView.stopLoading();
                    x5WebView.removeAllViewsInLayout();
                    x5WebView.removeAllViews();
                    x5WebView.destroy();
                }
            } catch (Throwable e) {
                // 清理失败时仍在下面再次销毁
            } finally {
                if (x5WebView != null) {
                    x5WebView.destroy();
                }
            }
        } else {
            if (webKitWebView != null) {
                webKitWebView.destroy();
            }
        }
        // Both engine fields and both child clients are cleared, so no delegating call works until
        // initModel builds a new engine view. The base clients stay in place.
        childWebViewClent = null;
        childWebChromeClient = null;
        x5WebView = null;
        webKitWebView = null;
    }

    public void onPause() {
        if (isX5Model()) {
            x5WebView.onPause();
        } else {
            webKitWebView.onPause();
        }
    }

    public void onResume() {
        if (isX5Model()) {
            x5WebView.onResume();
        } else {
            webKitWebView.onResume();
        }
    }

    /**
     * Always installed on the engine. Each callback runs the do-nothing super method and then
     * forwards to childWebChromeClient when one is set.
     */
    private RensaVioWebChromeClient baseRensaVioWebChromeClient = new RensaVioWebChromeClient() {
        @Override
        public void onReceivedTitle(View view, String title) {
            super.onReceivedTitle(view, title);
            if (childWebChromeClient != null)
                childWebChromeClient.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(View view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Example: with a bar present, 40 makes a hidden bar visible and sets it to 40, and
            // 100 hides it. Because of this, the next page load shows the bar again from its first
            // progress update.
            if(progressbar!=null&&showProgress){
                if (newProgress == 100) {
                    progressbar.setVisibility(GONE);
                } else {
                    if (progressbar.getVisibility() == GONE)
                        progressbar.setVisibility(VISIBLE);
                    progressbar.setProgress(newProgress);
                }
            }

            if (childWebChromeClient != null) {
                childWebChromeClient.onProgressChanged(view, newProgress);
            }

        }

        @Override
        public boolean onShowFileChooser(View webView, RensaVioValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (childWebChromeClient != null) {
                // A child's result is returned unchanged. Without a child, the default false is
                // returned.
                return childWebChromeClient.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    };

    private RensaVioWebViewClient baseRensaVioWebViewClient = new RensaVioWebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(View view, RensaVioWebResourceRequest rensaVioWebResourceRequest) {

            if (rensaVioWebResourceRequest != null) {
                String url = rensaVioWebResourceRequest.getUrl();
                if (StringUtils.isEmpty(url))
                    return false;

                if (url.startsWith("ui://close")) {
                    return true;
                } else if (url.startsWith("wvjbscheme")) {
                    return false;
                }

                //系统跳转页加登录信息
                if (webViewCheckLoginAction(view, url)) {
                    return true;
                }
            }

            if (childWebViewClent != null) {
                return childWebViewClent.shouldOverrideUrlLoading(view, rensaVioWebResourceRequest);
            }

            return super.shouldOverrideUrlLoading(view, rensaVioWebResourceRequest);
        }


        @Override
        public void onReceivedError(View view, RensaVioWebResourceRequest rensaVioWebResourceRequest, RensaVioWebResourceError rensaVioWebResourceError) {
            super.onReceivedError(view, rensaVioWebResourceRequest, rensaVioWebResourceError);
            if (childWebViewClent != null)
                childWebViewClent.onReceivedError(view, rensaVioWebResourceRequest, rensaVioWebResourceError);
        }

        @Override
        public void onReceivedSslError(View view, Handler rensaVioSslErrorHandler, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Both handler kinds are cancelled before the child is called, so a child learns of
            // the SSL error only after the load has been cancelled. The plain Handler argument is
            // cancelled only when it is actually the platform SslErrorHandler.
            super.onReceivedSslError(view, rensaVioSslErrorHandler, sslErrorHandler, sslError);
            if (rensaVioSslErrorHandler instanceof android.webkit.SslErrorHandler) {

                ((android.webkit.SslErrorHandler) rensaVioSslErrorHandler).cancel();

            }
            if (sslErrorHandler != null) {
                sslErrorHandler.cancel(); //证书校验失败，取消加载
            }

            if (childWebViewClent != null)
                childWebViewClent.onReceivedSslError(view, rensaVioSslErrorHandler, sslErrorHandler, sslError);
        }
    };

    /**
     * 初始化载入x5内核
     */
    public boolean initModel() {
        // Uses the engine type stored through TBSManager.setWebType. When nothing is stored, the
        // stored default "0" selects the platform WebView.
        return initModel(TBSManager.getWebType());
    }


    /**
     * 初始化载入x5内核
     *
     * @param type
     */
    public boolean initModel(int type) {
        // Any type other than MODEL_X5 (1) selects the WebKit engine.
        this.webModel = type;
        if (isX5Model()) {
            // TBSManager.init checks needInit itself as well, so this test only skips the call.
            if (TBSManager.needInit) {
                TBSManager.init();
            }
        }
        init();
        return true;
    }


    /**
     * 设置AiLiaoWebChromeClient
     *
     * @param rensaVioWebChromeClient
     */
    public void setRensaVioWebChromeClient(RensaVioWebChromeClient rensaVioWebChromeClient) {
        // Only stores the reference. The base chrome client reads it each time an event arrives.
        this.childWebChromeClient = rensaVioWebChromeClient;
    }

    /**
     * 设置 RensaVioWebViewClient
     *
     * @param rensaVioWebViewClient
     */
    public void setRensaVioWebViewClient(RensaVioWebViewClient rensaVioWebViewClient) {
        // Only stores the reference. The base view client consults it after its own URL and SSL
        // handling.
        this.childWebViewClent = rensaVioWebViewClient;
    }


    @Override
    public void initSetting() {
        if (isX5Model()) {
            x5WebView.initSetting();
        } else {
            webKitWebView.initSetting();
        }
    }

    public void setMixedContentMode(int mode) {
        if (isX5Model()) {
            x5WebView.setMixedContentMode(mode);
        } else {
            webKitWebView.setMixedContentMode(mode);
        }
    }


    public String getX5WebViewExtensionString() {
        if (isX5Model()) {
            return x5WebView.getX5WebViewExtensionString();
        }
        return webKitWebView.getX5WebViewExtensionString();
    }

    public void setCacheMode(int mode) {
        if (isX5Model()) {
            // The mode is applied through the active engine's own settings object, so the integer
            // is read by that engine's settings class.
            x5WebView.getSettings().setCacheMode(mode);
        } else {
            webKitWebView.getSettings().setCacheMode(mode);
        }
    }


    public void scrollBarEnabled(boolean enabled) {
        if (isX5Model()) {
            x5WebView.scrollBarEnabled(enabled);
        } else {
            webKitWebView.scrollBarEnabled(enabled);
        }
    }


    public void clearCache(boolean inculde) {
        if (isX5Model()) {
            x5WebView.clearCache(inculde);
        } else {
            webKitWebView.clearCache(inculde);
        }
    }

    public void clearHistory() {
        if (isX5Model()) {
            x5WebView.clearHistory();
        } else {
            webKitWebView.clearHistory();
        }
    }

    /**
     * 执行js语句
     *
     * @param evaluateJavascript js语句
     * @param valueCallback      返回
     */
    public void evaluateJavascript(String evaluateJavascript, RensaVioValueCallback<String> valueCallback) {
        // The two engines use differently named methods for this, so the wrapper chooses by model
        // and passes valueCallback through unchanged.
        if (isX5Model()) {
            x5WebView.evaluateJavascriptX5(evaluateJavascript, valueCallback);
        } else {
            webKitWebView.evaluateJavascriptWebKit(evaluateJavascript, valueCallback);
        }
    }


    private boolean isX5Model() {

        // True only for webModel 1. The default 0, and any other stored value, mean WebKit.
        return webModel == MODEL_X5;

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Only acts on a bar whose params are AbsoluteLayout.LayoutParams, which setShowProgress
        // always gives it. The bar's x and y are set to the new scroll offsets before the default
        // handling runs.
        if (progressbar != null && progressbar.getLayoutParams() instanceof AbsoluteLayout.LayoutParams) {
            AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressbar.getLayoutParams();
            lp.x = l;
            lp.y = t;
            progressbar.setLayoutParams(lp);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }


    /**
     * Rebuilds the engine view through initModel() when the one for the current model is missing.
     * initModel() rereads the stored type, so the model can change here.
     */
    private void checkNull() {
        if (isX5Model()) {
            if (x5WebView == null)
                initModel();
        } else {
            if (webKitWebView == null)
                initModel();
        }
    }

    /**
     * 隐藏进度条并设置webview背景透明
     */
    public void setWebViewTransparent(){
        // showProgress is cleared only when a bar exists, which also stops onProgressChanged from
        // showing it again.
        if(progressbar!=null){
            progressbar.setVisibility(GONE);
            showProgress = false;
        }

        if (isX5Model()) {
            // Color 0 is fully transparent in ARGB, and the background drawable's alpha is then
            // set to 0 as well. An engine view must already exist.
            x5WebView.setBackgroundColor(0);
            x5WebView.getBackground().setAlpha(0);
        }else{
            webKitWebView.setBackgroundColor(0);
            // 系统 WebView 的背景色交给内核绘制，没有背景 Drawable
            if (webKitWebView.getBackground() != null) {
                webKitWebView.getBackground().setAlpha(0);
            }
        }

    }

    public boolean isShowProgress() {
        return showProgress;
    }

    /**
     * Call this before initModel for the bar to be shown, because only init() adds it as a child.
     * Turning it off later only stops progress updates and leaves the bar in its last state.
     */
    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        if (showProgress && progressbar == null) {
            // The bar is inflated once and kept. Its params give it full width, a height of 10
            // pixels and a position of 0,0.
            progressbar = (ProgressBar) LayoutInflater.from(getContext()).inflate(R.layout.progressbar, null);
            progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10, 0, 0));
        }
    }
}
