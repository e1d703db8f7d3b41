package com.obdario.me.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obdario.nearby.NearbyTestBase;

import org.junit.Test;

import stubserver.NearbyArea;
import stubserver.State;

/** My fans, from the Me tab's fans count: the friends screen opens on its 粉丝 tab, and a fan is followed back. */
public class FansFollowBackTest extends NearbyTestBase {

    @Test
    public void seeMyFansAndFollowOneBack() {
        State.User me = signedIn("阿明", "1");
        State.User lan = user("小兰", "2");
        NearbyArea.follow(state(), lan, me);

        tapText("我的");
        waitSeconds(1);
        tapIfShown("tv_know");
        tap("fans_layout");
        waitSeconds(1.5);
        assertEquals(FriendsActivity.class, current().getClass());
        assertTrue(server.requests().contains("f/funslist.php"));
        assertNotNull(device.findByText("小兰"));
        tapText("+关注");
        waitSeconds(1);
        assertTrue(NearbyArea.follows(state(), me, lan));
    }
}
