package com.obdario.view.activity.kt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import android.app.Dialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.obdario.R;

import host.AppTestBase;
import stubserver.Handler;
import stubserver.State;

/**
 * A new user whose login answers open_attractlist "1": before the details, the app shows the
 * attract list (FakeMainActivity). The user picks a gender, sees users of the other one
 * (f./attractlist.php), and tapping one asks to complete the details first, which the app opens.
 */
@SuppressWarnings("unchecked")
public class FakeMainActivityTest extends AppTestBase {

    private Handler login;

    @Test
    public void attractListBeforeTheDetails() {
        State.User girl = state().newUser();
        girl.mobile = "13800000041";
        girl.nickname = "小雨";
        girl.gender = "2";
        girl.isblank = "0";
        login = server.handler("u/login.php");
        server.register("u/login.php", req -> {
            Object r = login.handle(req);
            if (r instanceof Map && ((Map<String, Object>) r).containsKey("open_attractlist")) {
                ((Map<String, Object>) r).put("open_attractlist", "1");
            }
            return r;
        });

        launch();
        waitForView("tv_yes", 10);
        tapIfShown("tv_yes");
        tap("other_login_tv");
        tapIfShown("tv_yes");
        waitSeconds(0.5);
        type("et_mobile", "13800000042");
        tap("next_tv");
        waitSeconds(1);
        type("et_code", state().area("login").get("sms:13800000042").toString());
        waitSeconds(1.5);
        assertEquals(FakeMainActivity.class, current().getClass());

        // the gender picker, shown as the screen is made (its window comes before the screen's own:
        // the host lists only windows above the screen, so it is taken from the shown dialogs)
        Dialog gender = ShadowDialog.getLatestDialog();
        assertTrue(gender.isShowing());
        device.tap(gender.findViewById(R.id.iv_man));
        waitSeconds(1);
        assertTrue(server.requests().contains("f/attractlist.php"));
        assertNotNull(device.findByText("小雨"));

        tapText("小雨");
        device.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        waitSeconds(1);
        assertTrue(current().getClass().getSimpleName().startsWith("UserDetailActivity"));
        assertEquals("1", state().userByMobile("86", "13800000042").isblank);
    }

    @After
    public void restore() {
        if (login != null) {
            server.register("u/login.php", login);
        }
        com.dorrerel.tools.SharePreferenceHelp.getInstance(app).setStringValue("open_attractlist", "0");
    }
}
