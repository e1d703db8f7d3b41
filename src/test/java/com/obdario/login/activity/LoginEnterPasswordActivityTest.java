package com.obdario.login.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import host.AppTestBase;
import stubserver.State;

/** Sign-in with a password by a user who has one: a wrong password is refused, the right one opens the main screen. */
public class LoginEnterPasswordActivityTest extends AppTestBase {

    /** A user of this number with the password secret88, registered before. */
    private State.User user() {
        State.User u = state().newUser();
        u.mobile = "13900000009";
        u.password = "secret88";
        u.props.put("set_pwd", "1");
        u.nickname = "老用户";
        u.gender = "2";
        u.birthday = "1996-5-6";
        u.isblank = "0";
        return u;
    }

    /** From the start to the password screen of this number. */
    private void toPasswordScreen(String mobile) {
        launch();
        // the privacy agreement a first start shows
        waitForView("tv_yes", 10);
        tapIfShown("tv_yes");
        tap("other_login_tv");
        tapIfShown("tv_yes");
        type("et_mobile", mobile);
        tap("next_tv");
        waitSeconds(1);
        assertEquals(LoginEnterPasswordActivity.class, current().getClass());
    }

    @Test
    public void passwordLoginRefusesWrongPassword() {
        user();
        toPasswordScreen("13900000009");

        type("et_password", "wrong123");
        tap("tv_next");
        waitSeconds(1);
        assertEquals(LoginEnterPasswordActivity.class, current().getClass());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());

        type("et_password", "secret88");
        tap("tv_next");
        waitSeconds(1.5);
        assertEquals("com.obdario.view.activity.MainTabActivity", current().getClass().getName());
    }
}
