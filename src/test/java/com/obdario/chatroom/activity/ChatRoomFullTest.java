package com.obdario.chatroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.obdario.SignedInTestBase;

import stubserver.RoomArea;

/** Chat rooms: a full room shows as full in the list and is not entered. */
public class ChatRoomFullTest extends SignedInTestBase {
    @Test
    public void fullRoomShowsFullAndIsNotEntered() {
        RoomArea.enter(state(), "yxr1003", newUser("13800000011", "甲", "2"));
        RoomArea.enter(state(), "yxr1003", newUser("13800000012", "乙", "1"));
        signIn();
        start(ChatRoomListActivity.class);
        waitSeconds(1);
        assertNotNull(device.findByText("爆满"));

        tapText("K歌房");
        waitSeconds(2);
        assertEquals("房间已满，请稍后再来", ShadowToast.getTextOfLatestToast());
        assertEquals(ChatRoomListActivity.class, current().getClass());
        assertFalse(RoomArea.members(state(), "yxr1003").contains(me.id));
    }
}
