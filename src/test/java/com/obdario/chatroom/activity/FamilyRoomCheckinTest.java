package com.obdario.chatroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.obdario.SignedInTestBase;

import stubserver.FamilyArea;
import stubserver.State;

/**
 * Family sign-in: a member not signed in today finds the server's tip in the family's room; its
 * link signs in, once a day.
 */
public class FamilyRoomCheckinTest extends SignedInTestBase {

    @Test
    public void signInFromTheRoomsTip() {
        signIn();
        State.User head = newUser("13800000095", "老吴", "1");
        FamilyArea.put(state(), "10001", head.id, "15");
        FamilyArea.put(state(), "10001", me.id, "0");

        openMeMenu("家族");
        waitSeconds(2);
        tap("rel_my_family");
        waitSeconds(2);
        tap("enter_chat");
        waitSeconds(2);
        assertEquals(ChatRoomChatActivity.class, current().getClass());
        assertNotNull("the sign-in tip", device.findByText("今天还没签到，点此签到"));
        assertFalse(FamilyArea.checkedIn(state(), "10001", me.id));

        tapText("今天还没签到，点此签到");
        waitSeconds(2);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertTrue(FamilyArea.checkedIn(state(), "10001", me.id));

        // once a day
        tapText("今天还没签到，点此签到");
        waitSeconds(2);
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
    }
}
