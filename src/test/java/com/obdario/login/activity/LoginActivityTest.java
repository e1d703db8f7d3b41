package com.obdario.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Test;

import host.AppTestBase;
import stubserver.State;

/** Phone and SMS-code sign-in of a new user: register, complete the details, the main screen. */
public class LoginActivityTest extends AppTestBase {

    @Test
    public void newUserSignsInWithSmsCode() {
        Activity main = signIn("13800000001");

        assertEquals("com.obdario.view.activity.MainTabActivity", main.getClass().getName());
        State.User u = state().userByMobile("86", "13800000001");
        assertNotNull(u);
        assertEquals("0", u.isblank);
        assertEquals("用户0001", u.nickname);
        assertEquals("1", u.gender);
        // the app keeps the token the server gave it: a later start is signed in
        assertEquals(u.token, app.getSharedPreferences(app.getPackageName() + "_preferences", 0).getString("token", ""));
    }
}
