package com.obdario.nearby.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.obdario.nearby.ProfileTestBase;
import com.obdario.nearby.view.kt.KXQTuhaoMeiliLevelActivity;

import org.junit.Test;

import stubserver.GiftArea;
import stubserver.State;

/**
 * The 土豪/魅力 badges on a profile's card: on another user's profile the badge opens the honour
 * dialog with their level and value; on my own profile it opens my level page.
 */
public class HonourBadgeTest extends ProfileTestBase {

    @Test
    public void badgesOpenTheHonourDialogAndMyLevelPage() {
        State.User hong = user("小红", "2");
        State.User me = signedIn("阿明", "1");
        // my gift to 小红 (104 coins): her charm and my wealth pass the bars 1 and 100 (Lv.2)
        GiftArea.give(state(), me, hong, "3", 2, System.currentTimeMillis() / 1000);
        waitForView("iv_accost", 3);
        tapText("小红");
        waitFor(UserInfoDetailActivity.class);

        tap("iv_meili");
        assertNotNull(device.findByText("魅力等级"));
        assertEquals("Lv.2", ((TextView) view("tv_meili_level")).getText().toString());
        assertEquals("104", ((TextView) view("tv_meili_value")).getText().toString());
        tap("iv_close");
        back();

        tapText("我的");
        waitSeconds(1);
        tapIfShown("tv_know");
        tap("rel_bg");
        waitFor(UserInfoDetailActivity.class);
        waitForView("iv_tuhao", 5);
        // I got no gifts: no charm badge on my card
        assertNull(view("iv_meili"));
        tap("iv_tuhao");
        waitFor(KXQTuhaoMeiliLevelActivity.class);
        waitSeconds(1);
        assertNotNull(device.findByText("我的土豪等级"));
        assertEquals("104", ((TextView) view("tv_value")).getText().toString());
        assertEquals("Lv.2", ((TextView) view("tv_current_level")).getText().toString());
        assertEquals("距离升级还需896土豪值", ((TextView) view("tv_upgrade_left")).getText().toString());
    }
}
