package com.obdario.chatroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.obdario.SignedInTestBase;

import stubserver.RoomArea;

/** Chat rooms: the room list (the main tab's chat room tab), entering a room, a full room. */
public class ChatRoomListActivityTest extends SignedInTestBase {

    @Test
    public void browseRoomsAndEnterOne() {
        signIn();
        start(ChatRoomListActivity.class);
        waitSeconds(1);
        assertNotNull(device.findByText("果果大厅"));

        tapText("交友聊天室");
        waitSeconds(2);
        assertEquals(ChatRoomChatActivity.class, current().getClass());
        assertTrue(RoomArea.members(state(), "1002").contains(me.id));
        assertTrue(server.requests().contains("gp/roomusers.php"));
        assertNotNull(device.findByText("欢迎来到交友聊天室"));
    }

    @Test
    public void fullRoomShowsFullAndIsNotEntered() {
        RoomArea.enter(state(), "1003", newUser("13800000011", "甲", "2"));
        RoomArea.enter(state(), "1003", newUser("13800000012", "乙", "1"));
        signIn();
        start(ChatRoomListActivity.class);
        waitSeconds(1);
        assertNotNull(device.findByText("爆满"));

        tapText("K歌房");
        waitSeconds(2);
        assertEquals("房间已满，请稍后再来", ShadowToast.getTextOfLatestToast());
        assertEquals(ChatRoomListActivity.class, current().getClass());
        assertFalse(RoomArea.members(state(), "1003").contains(me.id));
    }
}
