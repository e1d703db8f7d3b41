/*
 * Hosts a full-screen WebView inside the proxy activity and loads the URL from the "url" intent
 * extra, with a Referer header and an ActivityJsBridge named "flssdk". Back and home navigation
 * step through the WebView history first. When no history is left, exitGame broadcasts a gameExit
 * message and finishes the proxy activity. A file chooser helper bound to the WebView gets its
 * results back through onActivityResult under request code 12, and onDestroy tears the WebView
 * down.
 */
package com.zj.zjsdkplug;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.zj.zjsdk.R;
import com.zj.zjsdk.activity.PlugBaseActivity;
import com.zj.zjsdk.widget.LollipopFixedWebView;
import com.zj.zjsdkplug.adapter.web.ActivityJsBridge;
import com.zj.zjsdkplug.js.FileChooserHelper;

import java.util.HashMap;

public class ZjDouYinActivity extends PlugBaseActivity {
    FileChooserHelper fileChooser;
    private LollipopFixedWebView webView;
    boolean goingBack = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout and WebView id as ZjGameActivity.
        setContentView(R.layout.zj_activity_game);
        showActionBar();
        setTitle("");

        webView = (LollipopFixedWebView) findViewById(R.id.zj_gm_webView);
        fileChooser = new FileChooserHelper();
        // The chooser is started from the proxy activity, whose results come back to
        // onActivityResult with request code 12.
        fileChooser.attach(getProxyActivity(), webView);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        webView.addJavascriptInterface(new ActivityJsBridge(getProxyActivity()), "flssdk");
        HashMap<String, String> extraHeaders = new HashMap<String, String>();
        // The Referer sent is the page's own URL.
        extraHeaders.put("Referer", url);
        webView.loadUrl(url, extraHeaders);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the WebView has history. On the first page it falls through,
        // exits and still passes the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            goingBack = true;
            webView.goBack();
            return true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                exitGame();
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 退出游戏
     */
    private void exitGame() {
        // Sends a ZJSDK_Message broadcast with event gameExit so listeners learn the page closed,
        // then finishes the proxy activity, not this object.
        Intent intent = new Intent();
        intent.setAction("ZJSDK_Message");
        intent.putExtra("event", "gameExit");
        sendBroadcast(intent);
        getProxyActivity().finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (webView.canGoBack()) {
                goingBack = true;
                webView.goBack();
            } else {
                exitGame();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            //加载null内容
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            ViewGroup viewGroup = (ViewGroup) webView.getParent();
            viewGroup.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 12 is the request code used by the file chooser; the early return covers results that
        // arrive with no pending callback.
        if (requestCode == 12) {
            if (fileChooser.uploadMessage == null && fileChooser.filePathCallback == null) {
                return;
            }
            // Null on cancel or a missing intent; used only by the single-Uri uploadMessage path.
            Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
            // The multi-file filePathCallback takes precedence; uploadMessage is used only when it
            // is absent.
            if (fileChooser.filePathCallback != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
            } else if (fileChooser.uploadMessage != null) {
                fileChooser.uploadMessage.onReceiveValue(result);
                fileChooser.uploadMessage = null;
            }
        }
    }

    /**
     * Builds the Uri array for filePathCallback, or delivers null when the user cancelled or no
     * intent came back.
     */
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 12 || fileChooser.filePathCallback == null) {
            return;
        }

        Uri[] results = null;

        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            // A data string replaces any ClipData list. With two clip items and a data string, the
            // callback receives a one-element array from the data string.
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }

        fileChooser.filePathCallback.onReceiveValue(results);
        // Cleared after delivery, so a later code-12 result with nothing pending hits the early
        // return in onActivityResult.
        fileChooser.filePathCallback = null;

    }

}
