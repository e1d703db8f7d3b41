package com.obdario.chatroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

import android.widget.TextView;

import com.obdario.SignedInTestBase;
import com.obdario.view.activity.SetHelpActivity;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.FamilyArea;
import stubserver.GameArea;
import stubserver.ImArea;
import stubserver.RoomArea;
import stubserver.State;

/**
 * An H5 game played in chat: in the family's room I pick 五子棋 from the more panel's game list; the
 * invite is said in the room; when another member accepts it my game page opens, and the game's end
 * shows the result there. Another member's invite said there is joined with its 加入游戏.
 */
public class ChatRoomGameTest extends SignedInTestBase {

    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void inviteFromTheListAndPlay() throws Exception {
        signIn();
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        State.User head = newUser("13800000091", "老陈", "1");
        FamilyArea.put(state(), "10001", head.id, "15");
        FamilyArea.put(state(), "10001", me.id, "0");

        openMeMenu("家族");
        waitSeconds(2);
        tap("rel_my_family");
        waitSeconds(2);
        tap("enter_chat");
        waitSeconds(2);
        assertEquals(ChatRoomChatActivity.class, current().getClass());

        tap("imageMore");
        waitSeconds(1);
        tapText("游戏");
        waitSeconds(2);
        tapText("五子棋");
        waitSeconds(2);
        assertEquals(ChatRoomChatActivity.class, current().getClass());

        // the invite reaches the other member as a room word carrying the game
        JSONObject invite = null;
        for (Map<String, Object> m : ImArea.fetch(state(), head.id)) {
            String body = new JSONObject(String.valueOf(m.get("attach"))).getString("body");
            JSONObject msg = new JSONObject(new String(Base64.getDecoder().decode(body), StandardCharsets.UTF_8));
            JSONObject ext = msg.optJSONObject("userExt");
            if (ext != null && ext.has("h5Game")) {
                invite = msg;
            }
        }
        assertNotNull("the game invite is said in the room", invite);
        JSONObject game = invite.getJSONObject("userExt").getJSONObject("h5Game");
        assertEquals("2", game.getString("gametype"));

        Map<String, Object> taken = GameArea.accept(state(), head, invite.getString("MsgID"), me.id, "2", "yxt10001");
        assertEquals(0, taken.get("errno"));
        waitSeconds(3);
        assertTrue("the game page: " + current(), current() instanceof SetHelpActivity);
        List<String> rooms = GameArea.rooms(state());
        assertEquals(1, rooms.size());
        GameArea.end(state(), rooms.get(0), "1", me.id, "3", "1");
        waitSeconds(2);
        TextView score = (TextView) view("tv_score_left");
        assertNotNull("the result shows", score);
        assertEquals("3", score.getText().toString());
    }

    @Test
    public void joinAMembersGame() throws Exception {
        signIn();
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        State.User head = newUser("13800000091", "老陈", "1");
        FamilyArea.put(state(), "10001", head.id, "15");
        FamilyArea.put(state(), "10001", me.id, "0");
        openMeMenu("家族");
        waitSeconds(2);
        tap("rel_my_family");
        waitSeconds(2);
        tap("enter_chat");
        waitSeconds(2);

        Map<String, Object> game = Map.of("gametype", "2", "gamestatus", "1", "gametime", "60",
                "createtime", String.valueOf(System.currentTimeMillis() / 1000));
        RoomArea.say(state(), "yxt10001", head, "发送了一条小游戏邀请", Map.of("type", "5", "h5Game", game));
        waitSeconds(3);
        tapText("加入游戏");
        waitSeconds(3);
        assertTrue("the game page: " + current(), current() instanceof SetHelpActivity);
        List<String> rooms = GameArea.rooms(state());
        assertEquals(1, rooms.size());
        String[] room = GameArea.room(state(), rooms.get(0));
        assertEquals(List.of(head.id, me.id), List.of(room[1], room[2]));
    }
}
