package com.obdario.chatroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import com.obdario.SignedInTestBase;

import stubserver.RoomArea;

/** Chat rooms: the hall's tag opens its members, as the server has them. */
public class ChatRoomUsersActivityTest extends SignedInTestBase {

    @Test
    public void roomMembers() {
        RoomArea.enter(state(), "yxr1001", newUser("13800000021", "小红", "2"));
        signIn();
        tapText("聊天室");
        waitSeconds(2);
        tapText("果果大厅");
        waitSeconds(2);
        tap("iv_tag");
        waitSeconds(1);
        assertEquals(ChatRoomUsersActivity.class, current().getClass());
        assertNotNull(device.findByText("小红"));
    }

    @Test
    public void selectAllCountsTheMembersTheServerHas() {
        RoomArea.enter(state(), "yxr1001", newUser("13800000021", "小红", "2"));
        signIn();
        tapText("聊天室");
        waitSeconds(2);
        tapText("果果大厅");
        waitSeconds(2);
        RoomArea.enter(state(), "yxr1001", newUser("13800000022", "小兰", "2"));
        tap("iv_tag");
        waitSeconds(1);
        assertNotNull(device.findByText("小兰"));
        tap("button_right_gift");
        tap("iv_checked_all");
        assertNotNull(device.findByText("送礼（3）"));
    }
}
