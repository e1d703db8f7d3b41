package com.obdario.me.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import com.obdario.me.SignedInTestBase;

/** The "me" tab: my name and number, my counts, and the menu the server configures. */
public class MeActivityTest extends SignedInTestBase {

    @Test
    public void myPageShowsMeAndItsMenu() {
        openMeTab();
        waitSeconds(1);
        assertNotNull(device.findByText("用户" + MOBILE.substring(MOBILE.length() - 4)));
        assertNotNull(device.findByText("好友 0"));
        assertNotNull(device.findByText("守护"));
        tapInList("recyclerView_menu", "我的金币");
        waitSeconds(1);
        assertEquals("com.obdario.more.view.RechargeCoinsActivity", current().getClass().getName());
    }
}
