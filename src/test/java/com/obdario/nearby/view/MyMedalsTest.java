package com.obdario.nearby.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.obdario.nearby.ProfileTestBase;

import org.junit.Test;

import stubserver.GiftArea;
import stubserver.State;

/** My medals, from my own profile's medal row: a gift I got lit the first one. */
public class MyMedalsTest extends ProfileTestBase {

    @Test
    public void myMedalsFromMyProfile() {
        State.User lan = user("小兰", "2");
        State.User me = signedIn("阿明", "1");
        GiftArea.give(state(), lan, me, "2", 1, System.currentTimeMillis() / 1000);
        tapText("我的");
        waitSeconds(1);
        tapIfShown("tv_know");
        tap("rel_bg");
        waitSeconds(1.5);
        tap("rl_medal");
        waitSeconds(1.5);
        assertEquals("GetMedalListActivity", current().getClass().getSimpleName());
        assertNotNull(device.findByText("初露锋芒"));
        assertNotNull(device.findByText("万人迷"));
        assertNotNull(device.findByText("已点亮1枚勋章"));
    }
}
