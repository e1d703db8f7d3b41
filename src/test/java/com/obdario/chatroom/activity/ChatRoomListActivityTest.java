package com.obdario.chatroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.obdario.SignedInTestBase;

import stubserver.RoomArea;

/** Chat rooms: the room list (as the main tab and the find page open it), entering a room. */
public class ChatRoomListActivityTest extends SignedInTestBase {

    @Test
    public void browseRoomsAndEnterOne() {
        signIn();
        tapText("聊天室");
        waitSeconds(2);
        assertNotNull(device.findByText("果果大厅"));

        tapText("交友聊天室");
        waitSeconds(2);
        assertEquals(ChatRoomChatActivity.class, current().getClass());
        assertTrue(RoomArea.members(state(), "yxr1002").contains(me.id));
        assertTrue(server.requests().contains("gp/roomusers.php"));
        assertNotNull(device.findByText("欢迎来到交友聊天室"));
    }
}
