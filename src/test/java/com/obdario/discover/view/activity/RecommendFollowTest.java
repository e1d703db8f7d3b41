package com.obdario.discover.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obdario.nearby.NearbyTestBase;
import com.obdario.view.activity.NewRecommendAnchorActivity;

import org.junit.Test;

import stubserver.NearbyArea;
import stubserver.State;

/** 发现 → 推荐关注 (the link obdario://recommend): the recommended users, two of them ticked and followed at once. */
public class RecommendFollowTest extends NearbyTestBase {

    @Test
    public void followTwoRecommendedUsers() {
        State.User hong = user("小红", "2");
        State.User lan = user("小兰", "2");
        State.User qing = user("小青", "2");
        State.User me = signedIn("阿明", "1");

        tapText("发现");
        waitSeconds(1);
        tapText("推荐关注");
        waitFor(NewRecommendAnchorActivity.class);
        tapText("小红");
        waitSeconds(0.5);
        tapText("小兰");
        waitSeconds(0.5);
        tapText("关注");
        waitUntil(() -> !(current() instanceof NewRecommendAnchorActivity));
        assertEquals("com.obdario.view.activity.MainTabActivity", current().getClass().getName());
        assertTrue(NearbyArea.follows(state(), me, hong));
        assertTrue(NearbyArea.follows(state(), me, lan));
        assertFalse(NearbyArea.follows(state(), me, qing));
    }
}
