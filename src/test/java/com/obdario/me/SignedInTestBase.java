package com.obdario.me;

import android.app.Activity;

/**
 * A test that starts as a new user signed in through the app's own login screens, who then opens
 * the "我的" tab of the main screen.
 */
public abstract class SignedInTestBase extends com.obdario.SignedInTestBase {

    /** Signs in and opens the "我的" tab; answers the tab's page (MeActivity). */
    protected Activity openMeTab() {
        signIn();
        tapText("我的");
        waitSeconds(1);
        return current();
    }

    /** From the main screen, signed in: "我的", down its menu to "设置"; answers the settings screen. */
    protected Activity openSettings() {
        openMeMenu("设置");
        return current();
    }
}
