/*
 * Runs an H5 game page in a WebView inside the proxy activity. It builds a ZjUser from the intent
 * extras and exposes four JavaScript objects to the page: ZjJSSdk, ZjJSAdSdk, ZjJSAppSdk and a
 * game-exit bridge. The page URL is upgraded to HTTPS when SdkManager's HTTPS-only flag is set and
 * is loaded with itself as Referer. Exits go through exitGame, whether from the back key, the home
 * button or JavaScript, and send a gameExit broadcast. Permission results are passed to the page
 * through the kept ZjJSAdSdk, and file chooser results use request code 12.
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
import android.webkit.JavascriptInterface;

import com.zj.zjsdk.R;
import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.activity.PlugBaseActivity;
import com.zj.zjsdk.widget.LollipopFixedWebView;
import com.zj.zjsdkplug.js.FileChooserHelper;
import com.zj.zjsdkplug.js.ZjJSAdSdk;
import com.zj.zjsdkplug.js.ZjJSAppSdk;
import com.zj.zjsdkplug.js.ZjJSSdk;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.util.StringUtils2;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ZjGameActivity extends PlugBaseActivity {
    FileChooserHelper fileChooser;
    /**
     * Kept as a field because onRequestPermissionsResult forwards results to the page through it.
     */
    ZjJSAdSdk adSdk;
    private LollipopFixedWebView webView;
    boolean goingBack = false;

    /**
     * Exposed to JavaScript as "ZjWebViewActivity" so the page can call gameExit(). It holds the
     * activity only weakly, so the WebView's reference to this bridge cannot keep a destroyed
     * activity alive.
     */
    static class GameExitBridge {

        private final WeakReference<ZjGameActivity> activityRef;

        public GameExitBridge(ZjGameActivity a) {
            activityRef = new WeakReference<>(a);
        }

        @JavascriptInterface
        public void gameExit() {
            // Null once the activity has been collected, in which case the call does nothing.
            ZjGameActivity a = activityRef.get();
            if (a != null) {
                // JavascriptInterface methods run on the WebView's bridge thread, not the UI
                // thread; any failure is logged instead of propagating back into the WebView.
                try {
                    a.exitGame();
                } catch (Throwable e) {
                    SdkLog.errorWithStack("H5Ad", "activity.exit error", e);
                }
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zj_activity_game);
        showActionBar();
        setTitle("");

        webView = (LollipopFixedWebView) findViewById(R.id.zj_gm_webView);
        fileChooser = new FileChooserHelper();
        fileChooser.attach(getProxyActivity(), webView);
        Bundle extras = getIntent().getExtras();
        // Without extras the WebView stays empty, no JS objects are registered and adSdk remains
        // null.
        if (extras == null)
            return;

        String uId = extras.getString("uId");
        String uName = extras.getString("uName");
        String uAvatar = extras.getString("uAvatar");
        // Bundle.getInt returns 0 when "uIntegral" is missing.
        int uIntegral = extras.getInt("uIntegral");
        String url = extras.getString("url");
        String adId = extras.getString("adId");
        String deviceid = extras.getString("deviceid");
        ZjUser zjUser = new ZjUser(uId, uName, uAvatar, uIntegral, deviceid);
        // The ad id travels to the JS bridges in the user's ext field.
        zjUser.ext = adId;
        adSdk = new ZjJSAdSdk();
        webView.addJavascriptInterface(new ZjJSSdk().setJSSDKCallBack(getProxyActivity(), webView, zjUser), "ZjJSSdk");
        webView.addJavascriptInterface(adSdk.setJSSDKCallBack(getProxyActivity(), webView, zjUser), "ZjJSAdSdk");
        webView.addJavascriptInterface(new ZjJSAppSdk().setJSSDKCallBack(getProxyActivity(), webView, zjUser), "ZjJSAppSdk");
        // Each bridge is registered before loadUrl so the objects are in place for the first page
        // load.
        webView.addJavascriptInterface(new GameExitBridge(this), "ZjWebViewActivity");
        SdkLog.debugLogLong("Referer", url);
        if (SdkManager.isHttpsOnly() && StringUtils2.isNotEmpty(url) && url.startsWith("http://")) {
            url = url.replace("http://", "https://");
        }
        HashMap<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Referer", url);
        webView.loadUrl(url, extraHeaders);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same back handling as ZjDouYinActivity: go back while history exists, otherwise exit and
        // pass the key to the superclass.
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
        // Also called from GameExitBridge on the JS thread; it broadcasts ZJSDK_Message with event
        // gameExit and finishes the proxy activity.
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
        // Runs after the WebView is destroyed; a failure here is logged so super.onDestroy still
        // runs.
        try {
            H5MessageManager.getInstance().onPause();
        } catch (Throwable e) {
            SdkLog.errorWithStack("H5Ad", "msg.onPause error", e);
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Same file chooser routing as ZjDouYinActivity: filePathCallback first, otherwise the
        // single-Uri uploadMessage.
        if (requestCode == 12) {
            if (fileChooser.uploadMessage == null && fileChooser.filePathCallback == null) {
                return;
            }
            Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
            if (fileChooser.filePathCallback != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
            } else if (fileChooser.uploadMessage != null) {
                fileChooser.uploadMessage.onReceiveValue(result);
                fileChooser.uploadMessage = null;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The outcome reaches the page as a "permission" event with "true" only when adSdk reports
        // every requested permission granted.
        if (adSdk.hasAllPermissionsGranted(requestCode, grantResults)) {
            adSdk.eventCallBack("permission", "true");
        } else {
            adSdk.eventCallBack("permission", "false");
        }
    }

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

            // A data string overrides the ClipData list, so the callback then receives exactly one
            // Uri.
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }

        fileChooser.filePathCallback.onReceiveValue(results);
        fileChooser.filePathCallback = null;

    }

}
