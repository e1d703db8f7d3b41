package com.obdario.live;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

import com.obdario.SignedInTestBase;
import com.obdario.live.player.activity.PlaybackActivity;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.ImArea;
import stubserver.LiveArea;
import stubserver.PacketArea;
import stubserver.RoomArea;
import stubserver.State;

/**
 * Another viewer's red packet in a live room: the server tells the room (receive_packets over IM),
 * the packet shows in the room and opening it credits a share; a packet the user puts in the room
 * is told to the others in it (the anchor).
 */
public class LiveRedPacketGrabTest extends SignedInTestBase {

    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void grabAnotherViewersRedPacket() throws Exception {
        State.User hong = newUser("13800000002", "小红", "2");
        State.User lan = newUser("13800000003", "小兰", "2");
        lan.props.put("goldcoin", 100L);
        LiveArea.Room room = LiveArea.open(state(), hong, "小红的直播间");
        room.viewers.add(lan.id);
        signIn();
        me.props.put("goldcoin", 10L);
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        openMeMenu("直播");
        waitSeconds(2);
        tap("iv_live_pic");
        waitSeconds(2);
        assertEquals(PlaybackActivity.class, current().getClass());

        Map<?, ?> put = PacketArea.put(server, room, lan, 90, 3, "小兰的红包");
        String id = String.valueOf(((Map<?, ?>) put.get("data")).get("packetsid"));
        waitSeconds(2);
        tap("img_red_open");
        waitSeconds(1);
        assertEquals(30, RoomArea.takenBy(state(), id, me.id));
        assertEquals(40L, me.props.get("goldcoin"));

        // a packet the user puts in the room is told to the anchor
        tap("live_red_close_result");
        waitSeconds(1);
        tap("iv_redpacket");
        waitSeconds(1);
        type("live_red_coinnums", "20");
        type("live_red_sendnums", "2");
        tap("layout_live_red_sendbtn");
        waitSeconds(1.5);
        assertEquals(20L, me.props.get("goldcoin"));
        String told = null;
        for (Map<String, Object> m : ImArea.fetch(state(), hong.id)) {
            String body = new JSONObject(String.valueOf(m.get("attach"))).getString("body");
            JSONObject cmd = new JSONObject(new String(Base64.getDecoder().decode(body), StandardCharsets.UTF_8));
            if ("receive_packets".equals(cmd.optString("cmd"))) {
                told = cmd.getJSONObject("data").getString("goldnum");
            }
        }
        assertEquals("20", told);
        assertEquals(2, RoomArea.packetsIn(state(), room.id).size());
    }
}
