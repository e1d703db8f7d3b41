package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;

import host.AppTestBase;

/**
 * The splash ad: the start config names the server's splash ads (adid), the app fetches each one
 * (wb./ad.php?adid=) and keeps it; the next start shows it over the start page with its close
 * button, and moves on after its duration.
 */
public class AppStartPagerAdTest extends AppTestBase {

    @Test
    public void storedSplashAdShowsOnNextStartThenMovesOn() {
        launch();
        waitSeconds(2);
        assertTrue(server.requests().contains("wb/ad.php"));
        assertEquals("com.obdario.login.activity.LoginQuickActivity", current().getClass().getName());

        start(AppStartPager.class);
        assertTrue(current() instanceof AppStartPager);
        ViewGroup box = (ViewGroup) view("ad_box");
        assertEquals(1, box.getChildCount());
        assertTrue(box.getChildAt(0) instanceof ImageView);
        assertEquals(View.VISIBLE, view("close").getVisibility());

        waitSeconds(4);
        assertEquals("com.obdario.login.activity.LoginQuickActivity", current().getClass().getName());
    }
}
