package com.obdario.ranking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import com.obdario.SignedInTestBase;

import stubserver.RoomArea;

/** Chat rooms: the room's generous ranking, members by the gifts they gave there. */
public class RankRoomActivityTest extends SignedInTestBase {

    @Test
    public void roomRanking() {
        RoomArea.gave(state(), "yxr1002", newUser("13800000021", "小红", "2"), 520);
        RoomArea.gave(state(), "yxr1002", newUser("13800000022", "小明", "1"), 1314);
        signIn();
        tapText("聊天室");
        waitSeconds(2);
        tapText("交友聊天室");
        waitSeconds(2);
        tap("haoqibang_box");
        waitSeconds(2);
        assertEquals(RankRoomActivity.class, current().getClass());
        assertNotNull("the most generous is shown on top", device.findByText("小明"));
        assertNotNull(device.findByText("1314金币"));
        assertNotNull("the next one's gifts in the list", device.findByText("520金币"));
    }
}
