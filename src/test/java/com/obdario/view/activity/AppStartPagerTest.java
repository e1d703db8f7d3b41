package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
}
