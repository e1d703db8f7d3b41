package com.obdario.chat.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obdario.nearby.NearbyTestBase;

import org.junit.Test;

import stubserver.NearbyArea;
import stubserver.State;

/** Follows and fans: the two lists, following a fan back. */
public class KXQUserFollowActivityTest extends NearbyTestBase {

    @Test
    public void seeWhoIFollowAndFollowAFanBack() {
        State.User me = signedIn("阿明", "1");
        State.User hong = user("小红", "2");
        State.User lan = user("小兰", "2");
        NearbyArea.follow(state(), me, hong);
        NearbyArea.follow(state(), lan, me);

        start(KXQUserFollowActivity.class);
        waitSeconds(1);
        assertNotNull(device.findByText("小红"));
        assertNull(device.findByText("小兰"));

        tapText("关注我的");
        waitSeconds(1);
        assertTrue(server.requests().contains("f/funslist.php"));
        assertNotNull(device.findByText("小兰"));
        tapText("+关注");
        waitSeconds(1);
        assertTrue(NearbyArea.follows(state(), me, lan));
    }

    @Test
    public void emptyListsWhenNoOneFollows() {
        signedIn("阿明", "1");
        user("小红", "2");
        start(KXQUserFollowActivity.class);
        waitSeconds(1);
        assertNull(device.findByText("小红"));
        tapText("关注我的");
        waitSeconds(1);
        assertNull(device.findByText("小红"));
        assertFalse(server.requests().contains("f/addfollow.php"));
    }
}
