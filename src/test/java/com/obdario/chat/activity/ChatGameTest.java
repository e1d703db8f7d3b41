package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import android.widget.TextView;

import com.obdario.SignedInTestBase;
import com.obdario.chat.ChatPeer;
import com.obdario.view.activity.SetHelpActivity;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.GameArea;
import stubserver.State;

/**
 * An H5 game in a 1:1 chat: in my chat with 小红 I pick 五子棋 from the more panel's game list; the
 * invite goes to her as a game message; when she accepts it my game page opens, and the game's end
 * shows the result there. Her invite to me shows in our chat; 接受 opens the game for both of us.
 */
public class ChatGameTest extends SignedInTestBase {

    /** The server has switched this device's IM to NetEase (type "1"), as in ChatMediaTest. */
    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void inviteFromTheChatAndPlay() throws Exception {
        State.User u = newUser("13900000002", "小红", "2");
        u.props.put("lat", 39.91);
        u.props.put("lng", 116.40);
        ChatPeer hong = new ChatPeer(state(), u);
        signIn();
        waitSeconds(1.5);
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);

        tapText("小红");
        waitSeconds(1.5);
        tap("ll_chat");
        waitSeconds(1.5);
        assertEquals(NewChatActivity.class, current().getClass());
        tap("imageMore");
        waitSeconds(1);
        tapText("游戏");
        waitSeconds(2);
        assertEquals(GameListActivity.class, current().getClass());
        tapText("五子棋");
        waitSeconds(2);
        assertEquals("the game list closes", NewChatActivity.class, current().getClass());

        // the invite reaches 小红 as a game message (LongText, userExt type "5" with the game)
        JSONObject invite = null;
        for (JSONObject m : hong.received()) {
            JSONObject ext = m.optJSONObject("userExt");
            if (ext != null && ext.has("h5Game")) {
                invite = m;
            }
        }
        assertNotNull("the game invite is sent", invite);
        assertEquals("LongText", invite.getString("MsgType"));
        assertEquals("5", invite.getJSONObject("userExt").getString("type"));
        assertEquals("2", invite.getJSONObject("userExt").getJSONObject("h5Game").getString("gametype"));
        assertNotNull("my chat shows the invite", device.findByText("等待对方接受邀请..."));

        Map<String, Object> taken = GameArea.accept(state(), u, invite.getString("MsgID"), me.id, "2", "");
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
    public void acceptHerInvite() throws Exception {
        ChatPeer hong = new ChatPeer(state(), newUser("13900000002", "小红", "2"));
        signIn();
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        String invite = hong.sendGameInvite(me.id, "2");
        waitSeconds(2);
        tapText("消息");
        waitSeconds(1.5);
        tapText("小红");
        waitSeconds(1.5);
        tapText("接受");
        waitSeconds(3);
        assertTrue("the game page: " + current(), current() instanceof SetHelpActivity);
        List<String> rooms = GameArea.rooms(state());
        assertEquals(1, rooms.size());
        String[] room = GameArea.room(state(), rooms.get(0));
        assertEquals(List.of(invite, hong.user.id, me.id), List.of(room[3], room[1], room[2]));
    }

    /** The game list made again by the system (a configuration change): its pages come back. */
    @Test
    public void gameListSurvivesRecreation() throws Exception {
        signIn();
        Intent intent = new Intent(app, GameListActivity.class);
        ActivityController<GameListActivity> games = Robolectric.buildActivity(GameListActivity.class, intent).setup();
        waitSeconds(2);
        Bundle saved = new Bundle();
        games.saveInstanceState(saved).pause().stop().destroy();
        Robolectric.buildActivity(GameListActivity.class, intent).setup(saved);
        waitSeconds(2);
        assertNotNull("the games show again", device.findByText("五子棋"));
    }
}
