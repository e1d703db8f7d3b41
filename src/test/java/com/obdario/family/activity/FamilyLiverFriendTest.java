package com.obdario.family.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import com.obdario.SignedInTestBase;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.me.view.activity.FriendsActivity;

import stubserver.FamilyArea;
import stubserver.LiveArea;
import stubserver.NearbyArea;
import stubserver.State;

/**
 * From my family's page: its anchors (the members who host a live room) and, through 邀请 → 果果好友,
 * my friends to share the family with; picking one opens our chat.
 */
public class FamilyLiverFriendTest extends SignedInTestBase {

    @Test
    public void anchorsAndFriends() {
        signIn();
        State.User head = newUser("13800000071", "老周", "1");
        State.User singer = newUser("13800000072", "小唱", "2");
        State.User friend = newUser("13800000073", "阿明", "1");
        FamilyArea.put(state(), "10001", head.id, "15");
        FamilyArea.put(state(), "10001", singer.id, "0");
        FamilyArea.put(state(), "10001", me.id, "0");
        LiveArea.open(state(), singer, "小唱的直播间");
        NearbyArea.follow(state(), me, friend);

        openMeMenu("家族");
        waitSeconds(2);
        tap("rel_my_family");
        waitSeconds(2);
        assertEquals(FamilyInfoDetailActivity.class, current().getClass());

        tap("rl_liver_layout");
        waitSeconds(2);
        assertEquals(FamilyLiverListActivity.class, current().getClass());
        assertNotNull("the family's anchor", device.findByText("小唱"));
        back();

        tap("ll_invite");
        waitSeconds(1);
        tapText("果果好友");
        waitSeconds(2);
        assertEquals(FriendsActivity.class, current().getClass());
        tapText("阿明");
        waitSeconds(2);
        assertEquals(NewChatActivity.class, current().getClass());
        assertEquals(friend.id, current().getIntent().getStringExtra("userid"));
    }
}
