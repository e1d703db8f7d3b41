package com.obdario.ranking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import com.obdario.SignedInTestBase;

import stubserver.FamilyArea;
import stubserver.GiftArea;
import stubserver.State;

/**
 * Rankings: the start config names the ranking tabs, the nearby list's ranking button opens them;
 * each list (rich, charm, love pairs, families) by day, week and month is worked out from the gifts given.
 */
public class RankIndexActivityTest extends SignedInTestBase {

    @Test
    public void rankingsFromTheGiftsGiven() {
        State.User boss = newUser("13800000002", "大老板", "1");
        State.User fan = newUser("13800000003", "小粉丝", "1");
        State.User hong = newUser("13800000004", "小红", "2");
        long now = System.currentTimeMillis() / 1000;
        GiftArea.give(state(), boss, hong, "4", 1, now);               // 1314 today
        GiftArea.give(state(), fan, hong, "3", 2, now);                // 104 today
        GiftArea.give(state(), fan, hong, "5", 1, now - 40 * 86400);   // 5200, last month or before
        FamilyArea.put(state(), "10001", boss.id, "15");              // 大老板 heads 星光家族
        signIn();
        waitSeconds(1);
        tap("iv_card_rank");
        waitSeconds(1.5);
        assertEquals(RankIndexActivity.class, current().getClass());
        assertTrue(server.requests().contains("f/ranklist.php"));

        // the rich list (first tab): who gave the most today, at the top
        assertNotNull(device.findByText("土豪榜"));
        assertNotNull(device.findByText("1314金币"));
        assertNotNull(device.findByText("104金币"));
        assertNotNull(device.findByText("大老板"));

        // the charm list: what 小红 got today (1314 + 104); the old gift counts in no period
        tapText("魅力榜");
        waitSeconds(1);
        assertNotNull(device.findByText("1418金币"));
        assertNull(device.findByText("6618金币"));
        assertNull(device.findByText("5304金币"));

        // the love pairs: who gave whom, the most today first; the families: what their members gave
        tapText("爱心榜");
        waitSeconds(1);
        View pair = (View) view("firstNameRight").getParent();
        assertEquals("大老板", ((TextView) pair.findViewById(com.obdario.R.id.firstName)).getText().toString());
        assertEquals("小红", ((TextView) pair.findViewById(com.obdario.R.id.firstNameRight)).getText().toString());
        tapText("家族榜");
        waitSeconds(1);
        assertNotNull(device.findByText("星光家族"));
        assertNotNull(device.findByText("威望值：1314"));
    }
}
