package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.TabActivity;

import org.junit.Test;

import host.AppTestBase;

/** The main screen: the bottom tabs the server configured (abc.php button_tabs), and switching between them. */
public class MainTabActivityTest extends AppTestBase {

    @Test
    public void tabsFromServerAndSwitching() {
        TabActivity main = (TabActivity) signIn("13800000002");

        for (String title : new String[] {"首页", "动态", "消息", "我的"}) {
            assertNotNull(title, device.findByText(title));
        }
        assertEquals("com.obdario.nearby.view.NearByActivityNew", page(main));

        tapText("我的");
        tapIfShown("tv_know");
        assertEquals("com.obdario.me.view.activity.MeActivity", page(main));

        tapText("消息");
        assertEquals("com.obdario.chat.activity.RecentChatActivityNew", page(main));

        tapText("首页");
        assertEquals("com.obdario.nearby.view.NearByActivityNew", page(main));
    }

    private static String page(TabActivity main) {
        return main.getLocalActivityManager().getCurrentActivity().getClass().getName();
    }
}
