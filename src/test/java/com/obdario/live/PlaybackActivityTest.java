package com.obdario.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;

import com.obdario.SignedInTestBase;
import com.obdario.find.activity.FindActivityNew;
import com.obdario.live.player.activity.PlaybackActivity;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.Handler;
import stubserver.ImArea;
import stubserver.LiveArea;
import stubserver.State;

/**
 * Watching a live room: the Me menu's 直播 entry opens the rooms other users broadcast; a room is
 * opened (the stream stand-in plays at once), the viewer is counted, says something in the room's
 * chat and gives the anchor a gift there (coins debited, the anchor's income and the room's
 * takings credited).
 */
public class PlaybackActivityTest extends SignedInTestBase {

    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void watchChatAndGiveAGift() {
        State.User hong = newUser("13800000002", "小红", "2");
        LiveArea.Room room = LiveArea.open(state(), hong, "小红的直播间");
        signIn();
        me.props.put("goldcoin", 100L);
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        openMeMenu("直播");
        waitSeconds(2);
        assertEquals(FindActivityNew.class, current().getClass());
        assertNotNull(device.findByText("小红"));

        tap("iv_live_pic");
        waitSeconds(3);
        assertEquals(PlaybackActivity.class, current().getClass());
        assertTrue(room.viewers.contains(me.id));
        assertTrue(server.requests().contains("lv/getliveusers.php"));
        assertNotNull(device.findByText("小红"));

        int said = ImArea.messages(state()).size();
        tap("tv_input_message");
        type("et_input", "主播好");
        tap("btn_send");
        waitSeconds(1);
        assertTrue(ImArea.messages(state()).size() > said);
        assertTrue(ImArea.messages(state()).get(ImArea.messages(state()).size() - 1).toString().contains("\"to\":\"20001\"")
                || "20001".equals(ImArea.messages(state()).get(ImArea.messages(state()).size() - 1).get("to")));

        // the room's background brings the bottom bar back; the gift panel's first gift, a rose
        tap("rel_live_content_root");
        tap("iv_gift");
        waitSeconds(1.5);
        tap("btn_live_send_gift");
        waitSeconds(1.5);
        assertEquals(99L, me.props.get("goldcoin"));
        assertEquals(1L, hong.props.get("jifen"));
        assertEquals(1L, LiveArea.income(state(), room.id));
    }

    /** A viewer without a car: the live settings name none (mycar empty); the room opens all the same. */
    @Test
    @SuppressWarnings("unchecked")
    public void watchWithoutACar() {
        Handler init = server.handler("lv/init.php");
        server.register("lv/init.php", req -> {
            Map<String, Object> r = (Map<String, Object>) init.handle(req);
            ((Map<String, Object>) r.get("data")).put("mycar", "");
            return r;
        });
        State.User hong = newUser("13800000002", "小红", "2");
        LiveArea.Room room = LiveArea.open(state(), hong, "小红的直播间");
        signIn();
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        openMeMenu("直播");
        waitSeconds(2);

        tap("iv_live_pic");
        waitSeconds(3);
        assertEquals(PlaybackActivity.class, current().getClass());
        assertTrue(room.viewers.contains(me.id));
        assertTrue(server.requests().contains("lv/init.php"));
    }
}
