package com.obdario.chatroom.activity;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

import com.obdario.SignedInTestBase;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.ImArea;
import stubserver.RoomArea;

/**
 * Red packets in a chat room: one put in the room debits the sender and is said in the room; one
 * another member put there is opened and its share credited.
 */
public class ChatRoomRedPacketTest extends SignedInTestBase {

    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void sendARedPacket() throws Exception {
        signIn();
        me.props.put("goldcoin", 500L);
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        tapText("聊天室");
        waitSeconds(2);
        tapText("交友聊天室");
        waitSeconds(2);
        tap("imageReadGift");
        waitSeconds(0.5);
        type("live_red_coinnums", "100");
        type("live_red_sendnums", "5");
        type("live_red_intro", "恭喜发财");
        tap("layout_live_red_sendbtn");
        waitSeconds(2);
        List<String[]> put = RoomArea.packetsIn(state(), "yxr1002");
        assertEquals(1, put.size());
        assertEquals("100", put.get(0)[2]);
        assertEquals("5", put.get(0)[3]);
        assertEquals(400L, me.props.get("goldcoin"));
        assertEquals("the packet is said in the room", put.get(0)[0], saidPacket("1002"));
    }

    @Test
    public void grabARedPacket() {
        signIn();
        me.props.put("goldcoin", 10L);
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        tapText("聊天室");
        waitSeconds(2);
        tapText("交友聊天室");
        waitSeconds(2);
        String id = RoomArea.putPacket(state(), "yxr1002", newUser("13800000021", "小红", "2"), 90, 3, "恭喜发财");
        waitSeconds(3);
        tap("rel_redpacket");
        waitSeconds(1);
        tap("img_red_open");
        waitSeconds(1);
        assertEquals(30, RoomArea.takenBy(state(), id, me.id));
        assertEquals(40L, me.props.get("goldcoin"));
    }

    /** The packet id of the last red packet message said in a room at the IM cloud. */
    private String saidPacket(String imRoom) throws Exception {
        String id = null;
        for (Map<String, Object> m : ImArea.messages(state())) {
            if ("room".equals(m.get("type")) && imRoom.equals(m.get("to"))) {
                String body = new JSONObject(String.valueOf(m.get("attach"))).getString("body");
                JSONObject msg = new JSONObject(new String(Base64.getDecoder().decode(body), StandardCharsets.UTF_8));
                JSONObject ext = msg.optJSONObject("userExt");
                if (ext != null && ext.has("redPacket")) {
                    id = ext.getJSONObject("redPacket").getString("packetsid");
                }
            }
        }
        return id;
    }
}
