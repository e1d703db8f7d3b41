package com.obdario.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import com.obdario.SignedInTestBase;
import com.obdario.live.player.activity.PlaybackActivity;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.GiftArea;
import stubserver.LiveArea;
import stubserver.State;

/**
 * An airdrop in a live room: the gift panel's 空投 tab opens the drops one may call; calling one
 * (opening at once) is paid from the viewer's coins and puts the drop in the room, where a tap on
 * it grabs one of its gifts.
 */
public class LiveAirdropTest extends SignedInTestBase {

    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void callAnAirdropAndGrabIt() {
        State.User hong = newUser("13800000002", "小红", "2");
        LiveArea.Room room = LiveArea.open(state(), hong, "小红的直播间");
        signIn();
        me.props.put("goldcoin", 150L);
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        tapText("我的");
        waitSeconds(1);
        tapIfShown("tv_know");
        RecyclerView menu = (RecyclerView) view("recyclerView_menu");
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        idle();
        tapText("直播");
        waitSeconds(2);
        tap("iv_live_pic");
        waitSeconds(2);
        assertEquals(PlaybackActivity.class, current().getClass());

        tap("iv_gift");
        waitSeconds(1.5);
        tapText("空投");
        waitSeconds(1.5);
        assertNotNull(device.findByText("小空投·10个棒棒糖"));
        tap("btn_submit");
        waitSeconds(1.5);
        assertEquals(50L, me.props.get("goldcoin"));
        assertEquals(1, GiftArea.airdrops(state()).size());
        GiftArea.Airdrop drop = GiftArea.airdrops(state()).values().iterator().next();
        assertEquals(room.id, drop.roomId);

        tap("airdrop_suspend");
        waitSeconds(1.5);
        assertTrue(drop.taken.containsKey(me.id));
    }
}
