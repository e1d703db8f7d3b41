package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import com.obdario.me.SignedInTestBase;

/**
 * A web page inside the app (settings → 帮助 opens SetHelpActivity on the site's help page): the page
 * is loaded in the system WebView, and it calls native code through the WebViewJavascriptBridge (a
 * queued message fetched by the app, then the app calling back into the page).
 */
public class SetHelpActivityTest extends SignedInTestBase {
    /** The page's side of the bridge: it signals a queued message, the app fetches the queue. */
    private static void pageSends(ShadowWebView page, WebView wv, String queueJson) {
        WebViewClient client = page.getWebViewClient();
        client.shouldOverrideUrlLoading(wv, "wvjbscheme://__WVJB_QUEUE_MESSAGE__");
        assertEquals("WebViewJavascriptBridge._fetchQueue();", page.getLastEvaluatedJavascript());
        page.getLastEvaluatedJavascriptCallback().onReceiveValue(org.json.JSONObject.quote(queueJson));
    }

    @Test
    public void pageOpensInsideTheAppAndCallsNativeCodeThroughTheBridge() {
        signIn();
        openSettings();
        tapText("帮助");
        SetHelpActivity a = (SetHelpActivity) current();
        String url = "https://st." + com.obdario.model.net.HttpInterfaceUri.getBaseUrl() + "/help.php";
        WebView wv = (WebView) view("set_help_webview");
        ShadowWebView page = shadowOf(wv);
        assertEquals(url, page.getLastLoadedUrl());
        assertTrue(wv.getSettings().getJavaScriptEnabled());
        // no title of its own: the page's title is shown
        page.getWebChromeClient().onReceivedTitle(wv, "帮助中心");
        assertEquals("帮助中心", ((TextView) view("view_help_title")).getText().toString());

        page.getWebViewClient().onPageFinished(wv, url);
        pageSends(page, wv, "[{\"handlerName\":\"setNavigationButton\",\"data\":{\"name\":\"分享\",\"callback\":\"onShare\"}}]");
        idle();
        Button right = (Button) view("rightButton");
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("分享", right.getText().toString());

        // the user taps the page's button: the app calls the page's handler
        tap("rightButton");
        assertTrue(page.getLastEvaluatedJavascript().startsWith("WebViewJavascriptBridge._handleMessageFromObjC("));
        assertTrue(page.getLastEvaluatedJavascript().contains("onShare"));

        // a link to another page of the site opens in the same view; "ui://close" closes the screen
        page.getWebViewClient().shouldOverrideUrlLoading(wv, "https://st.jy.test/help.php?act=star");
        assertEquals("https://st.jy.test/help.php?act=star", page.getLastLoadedUrl());
        page.getWebViewClient().shouldOverrideUrlLoading(wv, "ui://close");
        assertTrue(a.isFinishing());
    }
}
