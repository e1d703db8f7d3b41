package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.Shadows;

import org.junit.Test;

import host.AppTestBase;

/** The start: a new user opens the app; the splash asks the server for its start config and hands on to login. */
public class AppStartPagerTest extends AppTestBase {

    @Test
    public void newUserGoesFromSplashToLogin() {
        launch();
        waitSeconds(2);
        assertTrue(server.requests().contains("ds/abc.php"));
        assertEquals("com.obdario.login.activity.LoginQuickActivity", current().getClass().getName());
    }

    /**
     * The privacy agreement on the first start: declining goes to the home screen and asks again;
     * agreeing reports the device once (u./active.php) and is not asked on the next start.
     */
    @Test
    public void privacyAgreementAskedUntilAgreed() throws Exception {
        // the device's home screen, which declining goes to
        ComponentName launcher = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
        Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, home);
        launch();
        waitForView("tv_yes", 10);
        tap("tv_no");
        assertNotNull(view("tv_yes"));
        assertTrue(state().area("start").isEmpty());

        tap("tv_yes");
        waitSeconds(1);
        assertNull(view("tv_yes"));
        assertTrue(server.requests().contains("u/active.php"));
        assertEquals(1, state().area("start").size());

        start(AppStartPager.class);
        waitSeconds(2);
        assertEquals("com.obdario.login.activity.LoginQuickActivity", current().getClass().getName());
        assertNull(view("tv_yes"));
    }
}
