package com.obdario.login.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import host.AppTestBase;
import stubserver.State;

/** A lost password: the reset code sent to the number, a new password, and signed in with it. */
public class LostPasswordTest extends AppTestBase {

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
    public void lostPasswordIsResetWithSmsCode() {
        State.User u = user();
        toPasswordScreen("13900000009");

        tap("tv_forget");
        waitSeconds(1);
        assertEquals(LoginEnterCodeActivity.class, current().getClass());
        type("et_code", (String) state().area("login").get("sms:13900000009"));
        waitSeconds(1);
        assertEquals(LoginEnterPasswordActivity.class, current().getClass());

        type("et_password", "newpass1");
        type("et_password_ensure", "newpass1");
        tap("tv_next");
        waitSeconds(1.5);
        assertEquals("newpass1", u.password);
        assertEquals("com.obdario.view.activity.MainTabActivity", current().getClass().getName());
    }
}
