package com.obdario.view.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.obdario.SignedInTestBase;
import com.obdario.daily.activity.DailySignLocalActivity;
import com.obdario.me.view.activity.kt.KXQFuliActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

/**
 * The money-earning tasks' web page: the welfare centre's 赚金币 opens it (activity./task.php) in the
 * app's web view as the signed-in user; a task's link on the page (每日签到) opens the task's screen in the app.
 */
public class TaskPageTest extends SignedInTestBase {

    @Test
    public void aTaskLinkOnThePageOpensItsScreen() {
        signIn();
        openMeMenu("福利中心");
        waitFor(KXQFuliActivity.class);
        tapInList("recyclerView", "赚金币");
        waitFor(SetHelpActivity.class);
        WebView wv = (WebView) view("set_help_webview");
        ShadowWebView page = shadowOf(wv);
        assertTrue(page.getLastLoadedUrl().endsWith("/task.php"));
        // an app page is loaded as the signed-in user
        assertTrue(page.getLastAdditionalHttpHeaders().containsKey("X-API-TOKEN"));

        // the user taps the page's 每日签到 link
        page.getWebViewClient().shouldOverrideUrlLoading(wv, "obdario://sign_daily?comefrom=task");
        waitFor(DailySignLocalActivity.class);
        assertTrue(server.requests().contains("u/get_signin_info.php"));
    }
}
