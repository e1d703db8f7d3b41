package com.obdario.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import android.widget.TextView;

import com.obdario.SignedInTestBase;
import com.obdario.chat.ChatPeer;
import com.obdario.view.activity.SetHelpActivity;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.GameArea;
import stubserver.State;

/**
 * H5 games: a game picked from the quick-match list is matched with a user waiting there; the game's
 * web page opens, the partner gets the game message in chat, and the game's end shows the result.
 * A user who waits there gets the game open when the partner's app sends its game message; after a
 * game the partner's rematch and exit reach the result dialog.
 */
public class GameMatchTest extends SignedInTestBase {

    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void quickMatchAndPlay() throws Exception {
        signIn();
        RensaVioIMManager.getInstance().loginIM();
        State.User partner = newUser("13800000031", "小美", "2");
        GameArea.queue(state(), "2", partner.id);
        // 我的 → 小游戏 (the menu's link obdario://game_match opens the quick-match list)
        openMeMenu("小游戏");
        waitSeconds(1);
        tapText("五子棋");
        waitSeconds(3);
        assertTrue("the game page: " + current(), current() instanceof SetHelpActivity);
        List<String> rooms = GameArea.rooms(state());
        assertEquals(1, rooms.size());
        String[] room = GameArea.room(state(), rooms.get(0));
        JSONObject said = null;
        for (JSONObject m : new ChatPeer(state(), partner).received()) {
            if ("ClientMsg".equals(m.optString("cmd"))) {
                said = m;
            }
        }
        assertNotNull("the partner gets the game message", said);
        assertEquals(room[3], said.getString("MsgID"));

        GameArea.end(state(), rooms.get(0), "1", me.id, "3", "1");
        waitSeconds(2);
        TextView score = (TextView) view("tv_score_left");
        assertNotNull("the result shows", score);
        assertEquals("my score on my side", "3", score.getText().toString());
    }

    @Test
    public void waitingPlayerOpensOnPartnersMessage() throws Exception {
        signIn();
        RensaVioIMManager.getInstance().loginIM();
        State.User partner = newUser("13800000031", "小美", "2");
        openMeMenu("小游戏");
        waitUntil(() -> device.findByText("五子棋") != null);
        tapText("五子棋");
        waitUntil(() -> GameArea.waitingIn(state(), "2").contains(me.id));
        assertTrue(current() instanceof GameMatchLoadingActivity);

        // 小美's app joins: both are told the match naming me, so her app sends me the game message
        GameArea.join(state(), "2", partner.id);
        String code = GameArea.rooms(state()).get(0);
        String[] room = GameArea.room(state(), code);
        new ChatPeer(state(), partner).sendGameMatch(me.id, room[3], new JSONObject().put("gametype", "2")
                .put("name", "五子棋").put("is_game_match", "1").put("game_id", "2").put("room_code", code)
                .put("url", "https://game.jy.test/h5/gobang/index.html"));
        waitFor(SetHelpActivity.class);
        assertTrue("the game page: " + current(), current() instanceof SetHelpActivity);
        assertTrue(current().getIntent().getStringExtra("url").contains("roomcode=" + code));
    }

    @Test
    public void partnersRematchAndExitReachTheResult() throws Exception {
        signIn();
        RensaVioIMManager.getInstance().loginIM();
        State.User partner = newUser("13800000031", "小美", "2");
        GameArea.queue(state(), "2", partner.id);
        openMeMenu("小游戏");
        waitUntil(() -> device.findByText("五子棋") != null);
        tapText("五子棋");
        waitFor(SetHelpActivity.class);
        String code = GameArea.rooms(state()).get(0);
        GameArea.end(state(), code, "1", me.id, "3", "1");
        waitUntil(() -> view("tv_again") != null);

        // her result dialog's 再来一局, then its 返回 (GameH5ResultDialog.sendAgainCmd / sendExitCmd)
        ChatPeer mei = new ChatPeer(state(), partner);
        mei.sendCmd(me.id, "game", new JSONObject().put("roomcode", code).put("game_status", "2").toString());
        waitUntil(() -> "点击接受".equals(((TextView) view("tv_again")).getText().toString()));
        assertEquals("点击接受", ((TextView) view("tv_again")).getText().toString());
        mei.sendCmd(me.id, "game", new JSONObject().put("roomcode", code).put("game_status", "5").toString());
        waitUntil(() -> "对方已离开".equals(((TextView) view("tv_again")).getText().toString()));
        assertEquals("对方已离开", ((TextView) view("tv_again")).getText().toString());
    }
}
