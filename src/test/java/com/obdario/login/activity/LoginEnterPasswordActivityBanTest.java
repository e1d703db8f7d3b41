package com.obdario.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obdario.view.activity.SetHelpActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import host.AppTestBase;
import stubserver.Reply;

/**
 * A banned account signs in with its password: the loading dialog runs while the app asks the
 * server, the server's 612 comes back as a confirm dialog with its message, and "去申诉" opens the
 * appeal page the server named inside the app.
 */
public class LoginEnterPasswordActivityBanTest extends AppTestBase {

    @Test
    public void bannedAccountSeesTheMessageAndCanOpenTheAppealPage() {
        stubserver.State.User u = state().newUser();
        u.mobile = "13800000000";
        u.password = "abc123";
        u.props.put("set_pwd", "1");
        u.isblank = "0";
        // from the start: the agreement, 其他方式登录, the number, on to its password screen
        launch();
        waitForView("tv_yes", 10);
        tapIfShown("tv_yes");
        tap("other_login_tv");
        tapIfShown("tv_yes");
        type("et_mobile", "13800000000");
        tap("next_tv");
        waitSeconds(1);
        assertEquals(LoginEnterPasswordActivity.class, current().getClass());

        replace("u/login.php", req -> {
            java.util.Map<String, Object> r = Reply.err(612, "您的账号因违规已被封禁");
            r.put("appeal_url", "https://m.jy.test/appeal.php");
            return r;
        });
        type("et_password", "abc123");
        tap("tv_next");
        waitSeconds(1);

        assertTrue(server.requests().contains("u/login.php"));
        assertNotNull(device.findByText("您的账号因违规已被封禁"));
        assertNotNull(device.findByText("温馨提示"));
        tapText("去申诉");
        assertEquals(SetHelpActivity.class, current().getClass());
        assertEquals("https://m.jy.test/appeal.php",
                Shadows.shadowOf((android.webkit.WebView) view("set_help_webview")).getLastLoadedUrl());
    }

    private final java.util.Map<String, stubserver.Handler> replaced = new java.util.HashMap<>();

    /** Replaces an endpoint of the shared server for this test only (put back by {@link #restoreEndpoints}). */
    private void replace(String key, stubserver.Handler handler) {
        replaced.putIfAbsent(key, server.handler(key));
        server.register(key, handler);
    }

    @org.junit.After
    public void restoreEndpoints() {
        replaced.forEach(server::register);
    }
}
