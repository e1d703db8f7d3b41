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
import stubserver.GiftArea;
import stubserver.LiveArea;
import stubserver.State;

/**
 * Airdrops in a live room: a drop another user calls reaches the room through its chat, and a
 * tap on it grabs one of its gifts, a gift from her; the gift panel's 空投 tab opens the drops one
 * may call; calling one (opening at once) is paid from the viewer's coins and puts the drop in the
 * room, where the viewer may grab from it too.
 */
public class LiveAirdropTest extends SignedInTestBase {

    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void grabAnAirdropThenCallOne() throws Exception {
        State.User hong = newUser("13800000002", "小红", "2");
        LiveArea.Room room = LiveArea.open(state(), hong, "小红的直播间");
        signIn();
        me.props.put("goldcoin", 150L);
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        openMeMenu("直播");
        waitSeconds(2);
        tap("iv_live_pic");
        waitSeconds(2);
        assertEquals(PlaybackActivity.class, current().getClass());

        // 小红's drop, said in the room's chat as her app says it
        GiftArea.Airdrop hers = GiftArea.airdrop(state(), hong, room.id, "1", "0", System.currentTimeMillis() / 1000);
        LiveArea.say(server, state(), room, hong, "{\"cmd\":\"ClientMsg\",\"MsgType\":\"LongText\",\"MsgID\":\"a1\","
                + "\"Message\":\"我召唤了小空投\",\"nickname\":\"小红\",\"userExt\":{\"type\":\"7\",\"airDrop\":{"
                + "\"airdrop_id\":\"" + hers.id + "\",\"name\":\"小空投\",\"level\":\"1\",\"status\":\"2\","
                + "\"open_time\":\"" + hers.openTime + "\",\"expire_time\":\"300\",\"delay_time\":\"0\","
                + "\"gender_limit\":\"0\",\"airship_slogan\":\"\"}}}");
        waitSeconds(2);
        tap("airdrop_suspend");
        waitSeconds(1.5);
        assertTrue(hers.taken.containsKey(me.id));
        assertEquals(10L, (long) hers.taken.get(me.id));

        tap("iv_gift");
        waitSeconds(1.5);
        tapText("空投");
        waitSeconds(1.5);
        assertNotNull(device.findByText("小空投·10个棒棒糖"));
        tap("btn_submit");
        waitSeconds(1.5);
        assertEquals(50L, me.props.get("goldcoin"));
        assertEquals(2, GiftArea.airdrops(state()).size());
        GiftArea.Airdrop drop = GiftArea.airdrops(state()).values().stream().filter(d -> d != hers).findFirst().get();
        assertEquals(room.id, drop.roomId);

        tap("airdrop_suspend");
        waitSeconds(1.5);
        assertTrue(drop.taken.containsKey(me.id));
    }
}
