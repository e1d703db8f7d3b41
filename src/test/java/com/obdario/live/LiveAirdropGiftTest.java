package com.obdario.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Collections;

import org.junit.Test;

import android.view.View;

import com.obdario.SignedInTestBase;
import com.obdario.live.player.activity.PlaybackActivity;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.GiftArea;
import stubserver.LiveArea;
import stubserver.State;

/**
 * An airdrop's gift told to the room: another viewer (小兰) grabs a gift from the drop 小红 called,
 * and the server tells the room (get_airdrop_gift); the user watching sees the gift's banner while it plays there.
 */
public class LiveAirdropGiftTest extends SignedInTestBase {

    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void aGiftGrabbedFromAnAirdropShowsInTheRoom() throws Exception {
        State.User hong = newUser("13800000002", "小红", "2");
        State.User lan = newUser("13800000003", "小兰", "2");
        LiveArea.Room room = LiveArea.open(state(), hong, "小红的直播间");
        signIn();
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        openMeMenu("直播");
        waitSeconds(2);
        tap("iv_live_pic");
        waitSeconds(2);
        assertEquals(PlaybackActivity.class, current().getClass());

        GiftArea.Airdrop drop = GiftArea.airdrop(state(), hong, room.id, "1", "0", System.currentTimeMillis() / 1000);
        GiftArea.grab(server, lan, drop.id);
        View banner = waitForText("送 小兰", 4);
        assertEquals(10L, (long) drop.taken.get(lan.id));
        assertNotNull(banner);
    }
}
