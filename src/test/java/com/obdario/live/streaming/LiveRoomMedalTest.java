package com.obdario.live.streaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.obdario.SignedInTestBase;
import com.obdario.control.init.AppData;

import stubserver.LiveArea;
import stubserver.MedalArea;

/**
 * The anchor's room medal: on air, the menu's 勋章 opens the anchor's medals (g/medal_list); a
 * medal not lit yet becomes the room's (g/set_medal.php type 1). Opened again, the list offers
 * 取消勋章 and refuses the room's medal (choose "1"); 取消勋章 takes it off (type 2).
 */
public class LiveRoomMedalTest extends SignedInTestBase {

    @Test
    public void anchorSetsTheRoomMedalThenTakesItOff() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        signIn();
        me.props.put("verify_avatar", "2");
        LiveArea.Room room = goLive("勋章之夜");
        assertNotNull(room);

        tap("fl_live_more");
        tapText("勋章");
        waitForView("medal_grid_list", 10);
        waitUntil(() -> device.findByText("人气新星") != null);
        tapText("人气新星");
        waitUntil(() -> MedalArea.roomMedals(state()).get(room.id) != null);
        assertEquals("2", MedalArea.roomMedals(state()).get(room.id));
        waitSeconds(0.5);
        assertEquals("设置勋章成功", ShadowToast.getTextOfLatestToast());

        tap("fl_live_more");
        tapText("勋章");
        // the list shows from the cache first, then from the server, which marks the room's medal
        waitUntil(() -> AppData.getStringData("liveMyMedalList" + me.id, "").contains("\"choose\":\"1\""));
        waitSeconds(0.25);
        tapText("人气新星");
        // a list item answers a finger's tap once its pressed state has shown
        waitUntil(() -> "此勋章已点亮,换一个试试吧!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("此勋章已点亮,换一个试试吧!", ShadowToast.getTextOfLatestToast());
        tapText("取消勋章");
        waitUntil(() -> MedalArea.roomMedals(state()).get(room.id) == null);
        assertNull(MedalArea.roomMedals(state()).get(room.id));
    }
}
