package com.obdario.chatroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;

import com.obdario.SignedInTestBase;
import com.obdario.chatroom.entity.binder.FamilyListFragment;

import stubserver.Handler;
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

    /** A family list given its type by its owner asks for that type's first page, and for no other. */
    @Test
    public void familyListAsksForItsType() {
        signIn();
        List<String> asked = new CopyOnWriteArrayList<>();
        Handler list = server.handler("fa/family_list.php");
        server.register("fa/family_list.php", req -> {
            asked.add(req.get("offset") + ":" + req.get("type"));
            return list.handle(req);
        });
        Activity a = current();
        FamilyListFragment families = new FamilyListFragment(a);
        families.setType("hot");
        ((ViewGroup) a.findViewById(android.R.id.content)).addView(families);
        waitSeconds(2);
        assertEquals(List.of("0:hot"), asked);
    }
}
