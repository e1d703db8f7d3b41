package com.obdario.family.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import com.obdario.SignedInTestBase;
import com.obdario.chatroom.activity.MemberUserListActivity;

import stubserver.FamilyArea;
import stubserver.State;

/**
 * A family as its member sees it: the family home (my family and the recommended families), the
 * family's page (name, patriarch, members), its members list, its share page and its announcement.
 */
public class FamilyInfoTest extends SignedInTestBase {

    @Test
    public void seeMyFamily() {
        signIn();
        State.User head = newUser("13800000051", "老张", "1");
        FamilyArea.put(state(), "10001", head.id, "15");
        FamilyArea.put(state(), "10001", me.id, "0");
        FamilyArea.putAnnounce(state(), "10001", "周六晚八点家族唱歌");
        // 我的 → 家族 (the menu's link opens the family home)
        openMeMenu("家族");
        waitSeconds(2);
        assertNotNull("recommended tab", device.findByText("推荐"));
        tap("rel_my_family");
        waitSeconds(2);
        assertEquals(FamilyInfoDetailActivity.class, current().getClass());
        assertNotNull(device.findByText("星光家族"));
        assertNotNull("the patriarch", device.findByText("老张"));

        tap("rl_member_top");
        waitSeconds(2);
        assertEquals(MemberUserListActivity.class, current().getClass());
        assertNotNull(device.findByText("老张"));
        back();

        tap("ll_invite");
        waitSeconds(1);
        assertEquals(FamilyShareActivity.class, current().getClass());
        assertNotNull(device.findByText("果果好友"));
        back();

        // the family's settings: a member reads its announcement
        tap("rightButton");
        waitSeconds(2);
        tapText("家族公告");
        assertNotNull(device.findByText("周六晚八点家族唱歌"));
    }
}
