/*
 * Shows an ad's landing page in a WebView and reports when that page opens and closes. onCreate
 * sets up an up button, applies ZjAdPageWebViewSetting, reads the ad data passed under the intent
 * key "adData", loads the ad's page URL and reports EVENT_PAGE_OPEN. The up button and the Back
 * key both step back through the WebView history first. Only when no history remains do they call
 * pageClose(false), which reports EVENT_PAGE_CLOSE and finishes the activity. onDestroy tears down
 * the WebView.
 */
package com.zj.zjdsp;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.adCore.report.ZjDspReport;
import com.zj.zjdsp.web.ZjAdPageWebViewSetting;

import java.util.HashMap;

public class ZjDspPageActivity extends AppCompatActivity {
    private static final String TAG = ZjDspPageActivity.class.getSimpleName();
    ZjDspAdItemData itemData;
    /**
     * Set to true each time the up button or the Back key navigates back inside the WebView
     * history instead of closing the page.
     */
    boolean isGoBack = false;
    private ActionBar actionBar;
    //从其他页面返回到此页面时的时间
    private long resumeTime=0;

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zj_dsp_page);
        actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle("");
        webView = findViewById(R.id.zj_webView_dsp_ad_page);
        new ZjAdPageWebViewSetting().setting(this,webView);
        Intent intent = getIntent();
        // The launching intent must carry extras. When "adData" is missing the value is null, and
        // the WebView stays set up but blank, with no open event reported.
        itemData = (ZjDspAdItemData) intent.getExtras().get("adData");
        if (itemData == null){
            return;
        }
        HashMap<String, String> extraHeaders = new HashMap<>();
        // The Referer header is the page URL itself, so the landing page sees its own address as
        // the referrer.
        extraHeaders.put("Referer", itemData.adAction.page);
        webView.loadUrl(itemData.adAction.page, extraHeaders);
        ZjDspReport.eventReport(itemData,"EVENT_PAGE_OPEN",itemData.adAction.page);
    }


    /**
     * Acts only when isKeyBack is false. The close event is sent only if ad data was read in
     * onCreate, but the activity finishes either way.
     */
    private void pageClose(Boolean isKeyBack){
        if (!isKeyBack) {
            if (itemData != null){
                ZjDspReport.eventReport(itemData,"EVENT_PAGE_CLOSE",itemData.adAction.page);
            }
            finish();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //退出activity
        if (id == android.R.id.home) {
            // Mirrors the Back key: with history, it goes back one page and consumes the click;
            // without history, it closes the page.
            if (webView.canGoBack()){
                isGoBack = true;
                webView.goBack();
                return true;
            }else{
                pageClose(false);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with WebView history stays in the activity. It records the time in resumeTime and
        // goes back one page.
        if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            isGoBack = true;
            resumeTime = System.currentTimeMillis();
            webView.goBack();
            return true;
        }
        // Back without history reports the close event and finishes the page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            pageClose(false);
            return true;
        }
        // Passing true here does nothing; the key still goes to super, which handles the default
        // behaviour.
        pageClose(true);
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Replaces the page with an empty document before the view is removed from its parent
            // and destroyed. Nulling the field makes the guard above skip this block if onDestroy
            // runs again.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

}
