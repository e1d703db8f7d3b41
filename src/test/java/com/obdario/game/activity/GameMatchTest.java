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
}
