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

import host.AppTestBase;

/**
 * A web page inside the app (the "webview://" links open SetHelpActivity): the page is loaded in the
 * system WebView, and it calls native code through the WebViewJavascriptBridge (a queued message
 * fetched by the app, then the app calling back into the page).
 */
public class SetHelpActivityTest extends AppTestBase {
    private static final String URL = "https://st.jy.test/help.php?act=vip";

    /** The page's side of the bridge: it signals a queued message, the app fetches the queue. */
    private static void pageSends(ShadowWebView page, WebView wv, String queueJson) {
        WebViewClient client = page.getWebViewClient();
        client.shouldOverrideUrlLoading(wv, "wvjbscheme://__WVJB_QUEUE_MESSAGE__");
        assertEquals("WebViewJavascriptBridge._fetchQueue();", page.getLastEvaluatedJavascript());
        page.getLastEvaluatedJavascriptCallback().onReceiveValue(org.json.JSONObject.quote(queueJson));
    }

    @Test
    public void pageOpensInsideTheAppAndCallsNativeCodeThroughTheBridge() {
        // the app came in through its start page
        com.rensavio.obdario.commonlibrary.app.AppStatusManager.getInstance().setAppStatus(1);
        SetHelpActivity a = start(SetHelpActivity.class, "url", URL, "title", "会员帮助");
        WebView wv = (WebView) view("set_help_webview");
        ShadowWebView page = shadowOf(wv);
        assertEquals(URL, page.getLastLoadedUrl());
        assertEquals("会员帮助", ((TextView) view("view_help_title")).getText().toString());
        assertTrue(wv.getSettings().getJavaScriptEnabled());

        page.getWebViewClient().onPageFinished(wv, URL);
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
