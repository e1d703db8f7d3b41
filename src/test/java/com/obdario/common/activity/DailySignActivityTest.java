package com.obdario.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.obdario.model.net.HttpInterfaceUri;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import host.AppTestBase;

/**
 * The sign-in page: shown in the app's web view with the "android" JavaScript interface; the app
 * calls the page's functions, and the page closes the screen through the interface.
 */
public class DailySignActivityTest extends AppTestBase {
    private static final String URL = "https://activity.jy.test/sign.php";

    private static WebView webViewIn(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webViewIn(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void pageIsShownAndTalksToTheAppThroughTheJavascriptInterface() throws Exception {
        DailySignActivity a = start(DailySignActivity.class, "url", URL);
        WebView wv = webViewIn(view("webView_ad"));
        assertNotNull(wv);
        ShadowWebView page = shadowOf(wv);
        assertEquals(URL, page.getLastLoadedUrl());
        Object android = page.getJavascriptInterface("android");
        assertNotNull(android);

        // the app tells the page something (EVENT_CODE_0065): the page's function is called
        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0065", "musicSwitch(1)"));
        idle();
        assertEquals("musicSwitch(1)", page.getLastEvaluatedJavascript());

        // the page calls android.close()
        android.getClass().getMethod("close").invoke(android);
        idle();
        assertTrue(a.isFinishing());
    }

    /** A link the user taps in the page. */
    private static WebResourceRequest tapped(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void loginLinkGetsTheUsersLoginOnlyOnTheAppsOwnSite() {
        signIn("13800000061");
        start(DailySignActivity.class, "url", URL);
        WebView wv = webViewIn(view("webView_ad"));
        ShadowWebView page = shadowOf(wv);

        // another site's login page is not loaded with the user's login
        page.getWebViewClient().shouldOverrideUrlLoading(wv, tapped("https://partner.example/weblogin.php?from=sign"));
        assertEquals(URL, page.getLastLoadedUrl());

        // the app's own login page gets it
        String own = "https://activity." + HttpInterfaceUri.getBaseUrl() + "/weblogin.php";
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(wv, tapped(own + "?from=sign")));
        assertTrue(page.getLastLoadedUrl().startsWith(own + "?udid="));
        assertTrue(page.getLastLoadedUrl().endsWith("&from=sign"));
    }
}
