package com.obdario.login.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import stubserver.State;

/**
 * QQ sign-in from the start page: the user ticks the agreement, taps QQ and signs in there (the QQ
 * stand-in answers as the test sets it); the server makes an account for that QQ user
 * (u./connect.php), the app asks for the details of a new account, and the main screen opens.
 */
public class LoginQuickActivityQQTest extends QQSignInTestBase {

    @Test
    public void newUserSignsInWithQQ() {
        signInWithQQ("QQOPENID1", "企鹅用户");

        assertEquals("com.obdario.view.activity.MainTabActivity", current().getClass().getName());
        State.User u = null;
        for (State.User o : state().users()) {
            if ("QQOPENID1".equals(o.props.get("connect:qq"))) {
                u = o;
            }
        }
        assertEquals("企鹅用户", u.nickname);
        assertEquals("0", u.isblank);
        assertEquals("", u.mobile);
        assertEquals(u.token, app.getSharedPreferences(app.getPackageName() + "_preferences", 0).getString("token", ""));
    }
}
