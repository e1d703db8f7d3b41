package com.obdario.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import com.obdario.SignedInTestBase;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;

/**
 * A red packet in a 1:1 chat: 消息 → 小红 → 礼物 → 红包 (the private-chat gift tab's red packet gift)
 * → 20 coins → 发红包; my coins drop by 20 and 小红 receives a "RedPacket" message. And 小红's packet
 * opened from its bubble.
 */
public class ChatRedPacketTest extends SignedInTestBase {

    /** The server has switched this device's IM to NetEase (type "1"), as in ChatMediaTest. */
    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void aRedPacketIsSentToAFriend() throws Exception {
        ChatPeer hong = new ChatPeer(state(), newUser("13900000002", "小红", "2"));
        signIn();
        me.props.put("goldcoin", 500L);
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        hong.sendText(me.id, "你好");
        waitSeconds(2);

        tapText("消息");
        waitSeconds(1.5);
        tapText("小红");
        waitSeconds(1.5);
        tap("send_gift_btn");
        waitSeconds(1);
        tapText("红包");
        waitSeconds(1);
        type("live_red_coinnums", "20");
        type("live_red_intro", "恭喜发财");
        tap("layout_live_red_sendbtn");
        waitSeconds(2);

        assertEquals(480L, me.props.get("goldcoin"));
        List<JSONObject> got = hong.received();
        assertEquals(1, got.size());
        assertEquals("RedPacket", got.get(0).getString("MsgType"));
        assertEquals(me.id, got.get(0).getString("_from"));
        assertTrue(got.get(0).getString("Message").contains("恭喜发财"));
    }

    /** 小红's red packet in our chat: tapped, opened (lv/openpackets.php), its coins are mine and it shows 已领取. */
    @Test
    public void aReceivedRedPacketIsOpened() throws Exception {
        ChatPeer hong = new ChatPeer(state(), newUser("13900000002", "小红", "2"));
        signIn();
        me.props.put("goldcoin", 5L);
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        hong.sendRedPacket(me.id, 30, "大吉大利");
        waitSeconds(2);

        tapText("消息");
        waitSeconds(1.5);
        tapText("小红");
        waitSeconds(1.5);
        tap("messageRedPacketView_left");
        waitSeconds(1);
        tap("img_red_open");
        waitSeconds(2);

        assertEquals(35L, ((Number) me.props.get("goldcoin")).longValue());
        assertEquals("已领取", ((android.widget.TextView) view("tv_left_redpacket_tips")).getText().toString());
    }
}
