package com.obdario.me;

import android.app.Activity;

import host.AppTestBase;
import stubserver.State;

/**
 * A test that starts as a new user signed in through the app's own login screens
 * (AppTestBase.signIn), who then opens the "我的" tab of the main screen.
 */
public abstract class SignedInTestBase extends AppTestBase {
    protected static final String MOBILE = "13800000010";
    protected State.User me;

    /** Signs in as a new user (registered on the way) and keeps the server's record of the user. */
    protected State.User signIn() {
        signIn(MOBILE);
        me = state().userByMobile(null, MOBILE);
        return me;
    }

    /** Signs in and opens the "我的" tab; answers the tab's page (MeActivity). */
    protected Activity openMeTab() {
        signIn();
        tapText("我的");
        waitSeconds(1);
        return current();
    }
}
