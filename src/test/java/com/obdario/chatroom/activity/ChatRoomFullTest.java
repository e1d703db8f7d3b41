package com.obdario.chatroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.SignedInTestBase;
import com.obdario.view.activity.MainTabActivity;

import stubserver.RoomArea;

/** Chat rooms: a full room shows as full in the list and is not entered. */
public class ChatRoomFullTest extends SignedInTestBase {
    @Test
    public void fullRoomShowsFullAndIsNotEntered() {
        RoomArea.enter(state(), "yxr1003", newUser("13800000011", "甲", "2"));
        RoomArea.enter(state(), "yxr1003", newUser("13800000012", "乙", "1"));
        signIn();
        tapText("聊天室");
        waitSeconds(2);
        assertNotNull(device.findByText("爆满"));

        // the last row lies under the tab bar: the list is swiped up to it
        RecyclerView rooms = (RecyclerView) view("recyclerView_roomlist");
        rooms.scrollToPosition(rooms.getAdapter().getItemCount() - 1);
        idle();
        tapText("K歌房");
        waitSeconds(2);
        assertEquals("房间已满，请稍后再来", ShadowToast.getTextOfLatestToast());
        assertEquals("still on the room list (the main screen's tab)", MainTabActivity.class, current().getClass());
        assertFalse(RoomArea.members(state(), "yxr1003").contains(me.id));
    }
}
