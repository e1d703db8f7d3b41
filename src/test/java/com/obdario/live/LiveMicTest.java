package com.obdario.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

import com.obdario.SignedInTestBase;
import com.obdario.live.player.activity.PlaybackActivity;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.LiveArea;
import stubserver.State;

/**
 * Asking to join the anchor's mic from a live room: the room's mic button asks the viewer to
 * confirm, the confirmed request is on the room's list; asking again is refused.
 */
public class LiveMicTest extends SignedInTestBase {

    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void askToJoinTheMicOnce() {
        State.User hong = newUser("13800000002", "小红", "2");
        LiveArea.Room room = LiveArea.open(state(), hong, "小红的直播间");
        signIn();
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        openMeMenu("直播");
        waitSeconds(2);
        tap("iv_live_pic");
        waitSeconds(2);
        assertEquals(PlaybackActivity.class, current().getClass());

        tap("iv_connect");
        waitSeconds(1);
        assertNotNull(device.findByText("申请后主播同意即可与主播连麦，确定申请吗？"));
        assertTrue(room.micRequests.isEmpty());
        tap("control_customize_dialog_button_ok");
        waitSeconds(1);
        assertTrue(room.micRequests.contains(me.id));

        // a second request is refused
        tap("iv_connect");
        waitSeconds(1);
        assertNotNull(device.findByText("你已经申请过连麦，请等待主播同意"));
        assertEquals(1, room.micRequests.size());
    }
}
