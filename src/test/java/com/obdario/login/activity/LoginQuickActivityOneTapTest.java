package com.obdario.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.geetest.onelogin.OneLoginHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import host.AppTestBase;
import stubserver.State;

/**
 * One-tap sign-in on a device with a SIM (the OneLogin stand-in answers as the carrier gateway for
 * the SIM the test puts in): the start page shows the masked number, the user agrees and taps
 * it, the server takes the number behind the token (u./flash_login.php) and makes the account,
 * and the app asks for the details of the new account.
 */
public class LoginQuickActivityOneTapTest extends AppTestBase {

    @Test
    public void newUserSignsInWithOneTap() throws Exception {
        OneLoginHelper.sim = new JSONObject().put("number", "138****0041").put("operator", "CM")
                .put("token", "T41").put("process_id", "P41").put("authcode", "A41");
        state().area("login").put("flash:T41", "13800000041");
        launch();
        waitForView("tv_yes", 10);
        tapIfShown("tv_yes");
        waitSeconds(1);
        assertNotNull(device.findByText("138****0041"));

        tap("login_layout");
        // the agreement box is not ticked: the app asks for it in a dialog first
        waitSeconds(0.5);
        tap("tv_yes");
        waitSeconds(1.5);
        assertEquals(UserDetailActivity.class, current().getClass());
        State.User u = state().userByMobile("86", "13800000041");
        assertNotNull(u);
    }

    @Test
    public void carrierTermsLineShowsWithTheNumber() throws Exception {
        OneLoginHelper.sim = new JSONObject().put("number", "138****0042").put("operator", "CM")
                .put("token", "T42").put("process_id", "P42").put("authcode", "A42");
        launch();
        waitForView("tv_yes", 10);
        tapIfShown("tv_yes");
        waitSeconds(1);
        assertNotNull(device.findByText("138****0042"));
        assertNotNull(device.findByText("中国移动提供认证服务"));
    }

    @After
    public void noSim() {
        OneLoginHelper.sim = null;
    }
}
