package com.obdario.chatroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.obdario.SignedInTestBase;

import stubserver.FamilyArea;
import stubserver.RoomArea;
import stubserver.State;

/**
 * The family's chat room: a member goes from the 我的 tab's 家族 (the family home) to my family's
 * page and enters its room (进聊天室), where the family's name and what was said there show. A
 * plain member's menu on another member has no 踢人 or 禁言.
 */
public class FamilyRoomChatTest extends SignedInTestBase {

    /** The 我的 tab's 家族 (the menu's last group, scrolled to), then my family's page. */
    private void openMyFamily() {
        openMeMenu("家族");
        waitSeconds(2);
        tap("rel_my_family");
        waitSeconds(2);
    }

    @Test
    public void enterFamilyRoom() {
        signIn();
        State.User head = newUser("13800000061", "老李", "1");
        FamilyArea.put(state(), "10001", head.id, "15");
        FamilyArea.put(state(), "10001", me.id, "0");
        RoomArea.say(state(), "yxt10001", head, "晚上好家人们");

        openMyFamily();
        tap("enter_chat");
        waitSeconds(2);
        assertEquals(ChatRoomChatActivity.class, current().getClass());
        assertTrue(server.requests().contains("gp/init.php"));
        assertNotNull("the family's name", device.findByText("星光家族"));
        assertNotNull("what was said in the room", device.findByText("晚上好家人们"));

        // a plain member may not put out or mute the patriarch
        tap("left_iv_headpic");
        assertNotNull(device.findByText("查看资料"));
        assertNull(device.findByText("踢人"));
        assertNull(device.findByText("禁言"));
    }
}
