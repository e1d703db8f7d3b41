package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.obdario.SignedInTestBase;
import com.obdario.ad.activity.WebAdDialogActivity;
import com.obdario.ad.dao.AdInfoDao;
import com.obdario.common.db.DBManager;
import com.obdario.control.init.ApplicationBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.Map;

import stubserver.Handler;
import stubserver.Json;

/**
 * The main screen's web ad: the start config names the server's ads (adid), the app fetches each
 * (wb./ad.php?adid=) and keeps it; after sign-in the main screen loads the html ad shown in front
 * (show_front 1) and, once its page has loaded, shows it in the web ad dialog. The dialog's close
 * button shows after the ad's duration, back does not close it, and the page's ui://close link does.
 */
@SuppressWarnings("unchecked")
public class MainTabWebAdTest extends SignedInTestBase {
    /** AdArea's main screen ad ("front" placement). */
    private static final String FRONT_AD = "14";

    private Handler config;

    @After
    public void restore() {
        if (config != null) {
            server.register("ds/abc.php", config);
        }
        new AdInfoDao(DBManager.getInstant().getUserDb("1000000000"), ApplicationBase.ctx).delAll();
        MainTabActivity.adView = null;
    }

    /** The back key as the system delivers it to the activity (key events, so onKeyDown sees it). */
    private void pressBack() {
        current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void webAdShowsOverTheMainScreenAfterSignInAndCloses() {
        MainTabActivity.adView = null;
        config = server.handler("ds/abc.php");
        server.register("ds/abc.php", req -> {
            Map<String, Object> r = (Map<String, Object>) config.handle(req);
            ((Map<String, Object>) r.get("config")).put("adid",
                    Collections.singletonList(Json.obj("id", FRONT_AD, "dateline", 1, "status", 1)));
            return r;
        });
        signIn();
        assertTrue(server.requests().contains("wb/ad.php"));

        // the main screen loads the ad's page
        assertTrue(MainTabActivity.adView instanceof WebView);
        WebView wv = (WebView) MainTabActivity.adView;
        ShadowWebView page = shadowOf(wv);
        String url = page.getLastLoadedUrl();
        assertTrue(url, url.endsWith("/ad/front.html"));

        // the page has loaded: the web ad dialog shows it, its close button hidden for the ad's 3 s
        page.getWebViewClient().onPageFinished(wv, url);
        idle();
        assertTrue(current() instanceof WebAdDialogActivity);
        ViewGroup box = (ViewGroup) view("ad_box");
        assertEquals(1, box.getChildCount());
        assertSame(wv, box.getChildAt(0));
        assertNull(view("close"));
        pressBack();
        assertTrue(current() instanceof WebAdDialogActivity);
        waitSeconds(3.2);
        android.view.View close = view("close");
        assertTrue(close.isShown());
        // on screen, over the ad (not pushed below it)
        int[] at = new int[2];
        close.getLocationInWindow(at);
        assertTrue(close.getHeight() > 0 && at[1] + close.getHeight() <= close.getRootView().getHeight());
        tap("close");
        idle();
        assertTrue(current() instanceof MainTabActivity);
        assertNull(WebAdDialogActivity.webAdDialogActivity);
        assertNull(wv.getParent());

        // shown again (the page loads once more): the page's own close link closes it
        page.getWebViewClient().onPageFinished(wv, url);
        idle();
        assertTrue(current() instanceof WebAdDialogActivity);
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(wv, "ui://close"));
        idle();
        assertTrue(current() instanceof MainTabActivity);
    }
}
