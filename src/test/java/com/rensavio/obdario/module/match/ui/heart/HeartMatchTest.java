package com.rensavio.obdario.module.match.ui.heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

import com.obdario.SignedInTestBase;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.MatchArea;
import stubserver.State;

/**
 * Heart match from the home tab: the nearby list's 心动速配 entry (ct./match_data.php's msg_match)
 * opens the heart match screen, which starts the match; the server pairs the user with a woman
 * waiting there and both get msg_match over IM, which opens the chat with her.
 */
public class HeartMatchTest extends SignedInTestBase {

    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void heartMatchFromTheHomeTab() {
        State.User hong = newUser("13800000052", "小红", "2");
        MatchArea.join(state(), hong, MatchArea.MSG);
        signIn();
        me.gender = "1";
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        assertTrue(server.requests().contains("ct/match_data.php"));

        tapText("心动速配");
        waitSeconds(3);
        assertTrue(server.requests().contains("ct/msg_match_start.php"));
        assertEquals(hong, MatchArea.partner(state(), me, MatchArea.MSG));
        assertEquals("the chat with the partner opens", "NewChatActivity", current().getClass().getSimpleName());
        assertEquals(hong.id, current().getIntent().getStringExtra("userid"));
    }
}
