package com.obdario.match.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Collections;

import org.junit.Test;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.obdario.SignedInTestBase;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.MatchArea;
import stubserver.State;

/**
 * Voice quick match from the Discover tab: the server pairs the user with a woman waiting there and
 * tells both over IM (match_girl); the searching screen shows her as the matched partner.
 */
public class MatchedPartnerTest extends SignedInTestBase {

    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void matchedPartnerShows() {
        State.User hong = newUser("13800000051", "小红", "2");
        MatchArea.join(state(), hong, MatchArea.VOICE);
        signIn();
        me.gender = "1";
        RensaVioIMManager.getInstance().loginIM();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);

        tapText("发现");
        waitSeconds(1.5);
        tapText("语音速配");
        waitSeconds(3);
        assertTrue(current() instanceof BoySearchingActivity);
        assertEquals(hong, MatchArea.partner(state(), me, MatchArea.VOICE));
        TextView name = (TextView) view("matchedgirl_name");
        assertEquals("小红", name.getText().toString());
        assertEquals(View.VISIBLE, view("callher").getVisibility());

        tap("quit_btn");
        waitSeconds(1);
        assertTrue(server.requests().contains("ct/quit.php"));
    }
}
