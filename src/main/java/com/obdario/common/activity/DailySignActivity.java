/*
 * Shows a web page, whose address comes from the intent extra "url", in a transparent web view
 * without scroll bars, with a button that closes the screen. Links followed inside the page go to
 * ParseJsonData.parseWebViewTag and are not loaded by the view, and a failed load replaces the
 * page with an empty document. While the activity is alive it is registered on EventBus, and
 * events with one specific code pass their string payload to the page through the JS bridge. The
 * back key does nothing for the first two seconds after creation.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer;
import com.obdario.R;
import com.obdario.common.interfaces.JsAndroidInterface;
import com.obdario.common.json.ParseJsonData;
import com.obdario.web.RensaVioWebResourceError;
import com.obdario.web.RensaVioWebResourceRequest;
import com.obdario.web.RensaVioWebView;
import com.obdario.web.RensaVioWebViewClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 签到
 */
@BindEventMsg
public class DailySignActivity extends Activity {

    /**
     * Filled once by DGetIntent from the "url" extra; it is null if the extra is missing.
     */
    private String url;
    private RensaVioWebView                webView_ad;
    private JsAndroidInterface           jsAndroidInterface;
    /**
     * Set at the end of onCreate and read only by onBackPressed.
     */
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FullScreenOrientationFixer.fixOnCreate(this);
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is added, so this must
        // stay above setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_daily_sign_layout);
        //注册事件消息
        if (getClass().isAnnotationPresent(BindEventMsg.class)) {
            // This class carries @BindEventMsg, so it always registers here; onDestroy does the
            // matching unregister under the same check.
            EventBus.getDefault().register(this);
        }
        // Must run before loadWebView(url), which reads the url field this fills in.
        DGetIntent();
        webView_ad = findViewById(R.id.webView_ad);
        webView_ad.initModel();
        webView_ad.initSetting();
        webView_ad.scrollBarEnabled(false);
        webView_ad.setWebViewTransparent();
        jsAndroidInterface = new JsAndroidInterface(webView_ad);
        // The page's scripts reach this object under the name "android"; onMessageEvent uses the
        // same instance to call into the page.
        webView_ad.addJavascriptInterface(jsAndroidInterface, "android");
        loadWebView(url);
        findViewById(R.id.ivOpenWindowClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        startTime = System.currentTimeMillis();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // When the fixer returns true, the requested orientation is dropped and super is never
        // called.
        if (FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    private void DGetIntent() {
        url = getIntent().getStringExtra("url");
    }

    public void loadWebView(final String url) {
        webView_ad.loadUrl(url);
        webView_ad.setFocusable(true);
        webView_ad.setRensaVioWebViewClient(new RensaVioWebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(View view, RensaVioWebResourceRequest request) {
                // A null request or an empty URL falls through to the default handling.
                if (request!=null && StringUtils.isNotEmpty(request.getUrl())) {
                    // logicProcessUrl always returns true, so every non-empty link is consumed
                    // here rather than loaded.
                    if (logicProcessUrl(request.getUrl())) {
                        return  true;
                    }
                }
                return  super.shouldOverrideUrlLoading(view, request);
            }
            @Override
            public void onReceivedError(View webView, RensaVioWebResourceRequest request, RensaVioWebResourceError error) {
                super.onReceivedError(webView, request, error);
                if (webView_ad != null) {
                    // Replaces whatever the view was showing with a blank HTML document.
                    webView_ad.loadData("<html><head><body></body></head></html>", "text/html", "utf-8");
                }
            }
        });
    }

    private boolean logicProcessUrl(String url) {
        // Passes this activity as well as the URL, so the parser can act on this screen.
        ParseJsonData.parseWebViewTag(url, DailySignActivity.this);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Presses within two seconds of creation are ignored, and the default back handling is
        // never called: a press at 1500 ms does nothing, while one at 2500 ms finishes the
        // activity.
        if(System.currentTimeMillis() - startTime > 2000){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除事件消息
        if (getClass().isAnnotationPresent(BindEventMsg.class)) {
            EventBus.getDefault().unregister(this);
        }
        // The view is destroyed only after unregistering, so late events cannot be forwarded to
        // it.
        if(webView_ad!=null){
            webView_ad.destroy();
        }
    }

    /**
     * 事件接收方法，
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> eventMsg) {
        // Only this code is handled, and its payload must be a String for the cast to succeed.
        if ("EVENT_CODE_0065".equals(eventMsg.getCode())) { // 通知h5
            String message = (String) eventMsg.getData();
            // Nothing is sent when the view is missing or the message is empty.
            if (webView_ad == null || StringUtils.isEmpty(message)) {
                return;
            }
            if (jsAndroidInterface != null) {
                jsAndroidInterface.nativeCallWeb(message);
            }
        }

    }
}
