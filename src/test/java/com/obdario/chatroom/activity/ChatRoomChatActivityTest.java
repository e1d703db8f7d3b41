package com.obdario.chatroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;

import com.obdario.SignedInTestBase;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.Handler;
import stubserver.ImArea;
import stubserver.Json;
import stubserver.RoomArea;

/**
 * Chat rooms: what a member says in a room (text and an emoji) reaches the room at the IM cloud, and what another
 * member says there shows in the room.
 */
public class ChatRoomChatActivityTest extends SignedInTestBase {

    /** The server has switched this device's IM to NetEase (as in the 1:1 chat's tests). */
    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    /** The texts (ClientMsg "Message") said in a room at the IM cloud, oldest first. */
    private List<String> saidInRoom(String imRoom) throws Exception {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> m : ImArea.messages(state())) {
            if ("room".equals(m.get("type")) && imRoom.equals(m.get("to"))) {
                String body = new JSONObject(String.valueOf(m.get("attach"))).getString("body");
                JSONObject msg = new JSONObject(new String(Base64.getDecoder().decode(body), StandardCharsets.UTF_8));
                if ("ClientMsg".equals(msg.optString("cmd"))) {
                    out.add(msg.optString("Message"));
                }
            }
        }
        return out;
    }

    @Test
    public void chatInARoom() throws Exception {
        signIn();
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        tapText("聊天室");
        waitSeconds(2);
        tapText("交友聊天室");
        waitSeconds(2);

        // text with an emoji picked from the room's emoji panel
        type("editText", "大家好");
        tap("imageEmoji");
        waitSeconds(0.5);
        TextView emoji = (TextView) view("tv_emoji");
        String face = emoji.getText().toString();
        device.tap(emoji);
        idle();
        tap("sendButton");
        waitSeconds(1);
        // the room sends an emoji as its code (ParseEmojiMsgUtil.convertToMsg) and shows it as the emoji
        assertEquals(List.of("大家好[微笑]"), saidInRoom("1002"));
        assertNotNull("my text shows in the room", device.findByText("大家好" + face));

        RoomArea.say(state(), "yxr1002", newUser("13800000021", "小红", "2"), "欢迎欢迎");
        waitSeconds(3);
        assertNotNull("the other member's text shows", device.findByText("欢迎欢迎"));
    }

    /** A reply to a member whose nickname holds a '$' and a '#' @s her by her whole name: the word reaches the room. */
    @Test
    public void replyToAMemberWithADollarAndAHashInTheName() throws Exception {
        signIn();
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        tapText("聊天室");
        waitSeconds(2);
        tapText("交友聊天室");
        waitSeconds(2);
        RoomArea.say(state(), "yxr1002", newUser("13800000021", "小$红#1", "2"), "欢迎欢迎");
        waitSeconds(3);

        device.findByText("欢迎欢迎").performLongClick();
        idle();
        tapText("回复");
        tap("sendButton");
        waitSeconds(1);
        List<String> said = saidInRoom("1002"); // hers, then mine
        assertEquals(2, said.size());
        assertTrue(said.get(1), said.get(1).startsWith("<tag url=") && said.get(1).contains(">@小$红#1</tag>"));
    }

    /** A member's "recommend to hot" danmaku (barragetype 4) that carries no transmit shows its notice in the room. */
    @Test
    public void recommendHotDanmakuWithoutTransmit() throws Exception {
        signIn();
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        tapText("聊天室");
        waitSeconds(2);
        tapText("交友聊天室");
        waitSeconds(2);

        RoomArea.say(state(), "yxr1002", newUser("13800000021", "小红", "2"), "上热门", Map.of(
                "propertys", List.of("role_member", "gender_2"), "barrage", "1", "barragetype", "4",
                "usernick", "小红", "to_usernick", "阿明"));
        waitSeconds(3);
        assertNotNull("the recommend notice shows", device.findByText("小红 正在推荐 阿明 上热门"));
    }

    /** The server's gift config has a live section and no room section: the room opens with its own defaults. */
    @Test
    @SuppressWarnings("unchecked")
    public void roomOpensWithAGiftConfigForLiveOnly() throws Exception {
        Handler after = server.handler("ds/after.php");
        server.register("ds/after.php", req -> {
            Map<String, Object> r = (Map<String, Object>) after.handle(req);
            r.put("send_gift_conf", Json.obj("live", Json.obj("num", 5, "time", 100)));
            return r;
        });
        signIn();
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        tapText("聊天室");
        waitSeconds(2);
        tapText("交友聊天室");
        waitSeconds(2);
        assertTrue("the room shows: " + current(), current() instanceof ChatRoomChatActivity);
        assertNotNull(view("editText"));
    }
}
