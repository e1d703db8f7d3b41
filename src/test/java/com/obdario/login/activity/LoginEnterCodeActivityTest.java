package com.obdario.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import host.AppTestBase;

/** The SMS code screen of a new number: a wrong code makes no account, the sent one registers. */
public class LoginEnterCodeActivityTest extends AppTestBase {

    @Test
    public void wrongCodeIsRefused() {
        launch();
        // the privacy agreement a first start shows
        waitForView("tv_yes", 10);
        tapIfShown("tv_yes");
        tap("other_login_tv");
        tapIfShown("tv_yes");
        type("et_mobile", "13800000003");
        tap("next_tv");
        waitSeconds(1);
        assertEquals(LoginEnterCodeActivity.class, current().getClass());
        String sent = (String) state().area("login").get("sms:13800000003");

        type("et_code", sent.equals("1234") ? "4321" : "1234");
        waitSeconds(1);
        assertEquals(LoginEnterCodeActivity.class, current().getClass());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(state().userByMobile("86", "13800000003"));

        type("et_code", sent);
        waitSeconds(1.5);
        assertEquals(UserDetailActivity.class, current().getClass());
        assertEquals("1", state().userByMobile("86", "13800000003").isblank);
    }
}
