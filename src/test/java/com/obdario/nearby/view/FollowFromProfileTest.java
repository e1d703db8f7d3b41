package com.obdario.nearby.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obdario.nearby.ProfileTestBase;

import org.junit.Test;

import stubserver.GiftArea;
import stubserver.NearbyArea;
import stubserver.State;

/**
 * Following a user from their profile, then the Me tab's follow entry: the friends screen with the
 * people I'm intimate with (gifts between us), those I follow, and my friends (who follow me back).
 */
public class FollowFromProfileTest extends ProfileTestBase {

    @Test
    public void followFromProfileThenFriendsLists() {
        State.User hong = user("小红", "2");
        State.User lan = user("小兰", "2");
        State.User me = signedIn("阿明", "1");
        GiftArea.give(state(), lan, me, "2", 1, System.currentTimeMillis() / 1000);
        NearbyArea.follow(state(), hong, me);
        waitForView("iv_accost", 3);
        tapText("小红");
        waitSeconds(1.5);
        tapText("+关注");
        waitSeconds(1);
        assertTrue(NearbyArea.follows(state(), me, hong));
        assertTrue(sections().get("UserinfoMessageBean").indexOf("+关注") < 0);
        back();

        tapText("我的");
        waitSeconds(1);
        tapIfShown("tv_know");
        tap("focus_layout");
        waitSeconds(1.5);
        assertEquals("FriendsActivity", current().getClass().getSimpleName());
        // the intimacy list: 小兰, with the worth of her gift
        assertNotNull(device.findByText("小兰"));
        assertNotNull(device.findByText("10"));
        assertNotNull(device.findByText("亲密的人(1)"));
        // the follow list: 小红, followed
        assertNotNull(device.findByText("小红"));
        assertNotNull(device.findByText("已关注"));

        // she follows me too: the Me tab's friends entry lists her as a friend
        back();
        tap("tv_friends");
        waitSeconds(1.5);
        assertEquals("FriendsActivity", current().getClass().getSimpleName());
        assertNotNull(view("item_layout"));
        assertNotNull(device.findByText("小红"));
    }
}
