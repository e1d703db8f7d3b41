package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obdario.model.manager.BoardCastManager;

import org.junit.Test;

import host.AppTestBase;
import stubserver.Reply;

/**
 * A signed-in user whose account gets banned: when the app next logs in to the web (as it does
 * when the SIP server asks for it), the server answers 612; the main tabs close and the login
 * screen opens with the server's message.
 */
public class MainTabActivityBanTest extends AppTestBase {

    @Test
    public void banAtTheNextWebLoginGoesBackToLogin() {
        signIn("13800000005");
        replace("u/login.php", req -> Reply.err(612, "您的账号因违规已被封禁"));

        // the SIP library's "log in to the web again" callback
        BoardCastManager.sipLoginWeb();
        waitSeconds(1);

        assertTrue(server.requests().contains("u/login.php"));
        Activity login = current();
        assertTrue(String.valueOf(login), login.getClass().getName().startsWith("com.obdario.login.activity.Login"));
        assertEquals(612, login.getIntent().getIntExtra("KEY_ERROR_NO", 0));
        assertEquals("您的账号因违规已被封禁", login.getIntent().getStringExtra("erronContact"));
        // the login screen shows its dialog half a second after it opens: the user waits for it
        assertNotNull(waitForText("您的账号因违规已被封禁", 5));
        assertNotNull(device.findByText("去申诉"));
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

    /** The app keeps its stored login in singletons that outlive the test: signed out again for the next. */
    @org.junit.After
    public void signOut() {
        com.dorrerel.tools.SharePreferenceHelp.getInstance(app).setStringValue("token", "");
        com.dorrerel.tools.SharePreferenceHelp.getInstance(app).setStringValue("userid", "");
        com.rensavio.obdario.commonlibrary.common.MSConfig.getInstance().saveLoginObdarioUserId("");
        com.obdario.control.init.ApplicationBase.userLoginInfo = null;
    }
}
