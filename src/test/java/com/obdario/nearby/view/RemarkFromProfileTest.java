package com.obdario.nearby.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obdario.nearby.ProfileTestBase;

import org.junit.Test;

import stubserver.FriendArea;
import stubserver.NearbyArea;
import stubserver.State;

/** A remark name for a user I follow, set from their profile's menu: the profile shows it in place of the nickname. */
public class RemarkFromProfileTest extends ProfileTestBase {

    @Test
    public void setARemarkNameFromTheProfile() {
        State.User hong = user("小红", "2");
        State.User me = signedIn("阿明", "1");
        NearbyArea.follow(state(), me, hong);
        waitForView("iv_accost", 3);
        tapText("小红");
        waitSeconds(1.5);
        tap("iv_right");
        tapText("设置备注名");
        waitSeconds(0.5);
        assertEquals("SetCommonValueActivity", current().getClass().getSimpleName());
        type("et_input", "红红");
        tap("tv_right");
        waitSeconds(1.5);
        assertEquals("红红", FriendArea.remark(state(), me, hong));
        assertEquals(UserInfoDetailActivity.class, current().getClass());
        assertTrue(sections().get("UserinfoMessageBean").contains("红红"));
    }
}
