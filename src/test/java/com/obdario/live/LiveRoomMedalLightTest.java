package com.obdario.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

import com.obdario.SignedInTestBase;
import com.obdario.common.util.CommonUtils;
import com.obdario.live.player.activity.PlaybackActivity;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.LiveArea;
import stubserver.MedalArea;
import stubserver.State;

/**
 * A viewer lights the room's medal: the anchor's room medal (LiveRoomMedalTest sets it) shows in
 * the room's right_5 slot; its link (obdario://viewmedal) asks for the gifts that light it
 * (g/litup_medal_gifts.php), and the dialog's send gives them to the anchor in the room.
 */
public class LiveRoomMedalLightTest extends SignedInTestBase {

    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void aViewerLightsTheRoomMedal() {
        State.User hong = newUser("13800000002", "小红", "2");
        LiveArea.Room room = LiveArea.open(state(), hong, "小红的直播间");
        MedalArea.roomMedals(state()).put(room.id, "2");
        signIn();
        me.props.put("goldcoin", 1000L);
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        openMeMenu("直播");
        waitSeconds(2);
        tap("iv_live_pic");
        waitSeconds(2);
        assertEquals(PlaybackActivity.class, current().getClass());

        // the gift panel reads my coins (the medal's dialog pays from what the app last read)
        tap("rel_live_content_root");
        tap("iv_gift");
        waitUntil(() -> CommonUtils.getGoldCoinF() >= 1000);
        back();
        // the room's medal slot (right_5): its picture's frame takes the tap
        device.tap(waitForView("ll_live_ad_right5", 10).findViewById(com.obdario.R.id.fl_ad));
        waitForView("sendout_button", 10);
        tap("sendout_button");
        waitUntil(() -> MedalArea.lit(hong).contains("2"));
        assertTrue(MedalArea.lit(hong).contains("2"));
        assertEquals(480L, me.props.get("goldcoin"));
    }
}
