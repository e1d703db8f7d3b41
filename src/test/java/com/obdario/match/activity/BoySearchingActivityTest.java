package com.obdario.match.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.obdario.nearby.NearbyTestBase;

import org.junit.Test;

import stubserver.MatchArea;
import stubserver.State;

/** Voice quick match, from the Discover tab's row: the searching screen joins the server's queue and quits it. */
public class BoySearchingActivityTest extends NearbyTestBase {

    @Test
    public void voiceMatchFromTheDiscoverTab() {
        State.User hong = user("小红", "2");
        // she waits for a partner already
        MatchArea.join(state(), hong, MatchArea.VOICE);
        State.User me = signedIn("阿明", "1");
        // the user has let the app use the microphone
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);

        tapText("发现");
        waitSeconds(1.5);
        tapText("语音速配");
        waitSeconds(1.5);
        assertEquals(BoySearchingActivity.class, current().getClass());
        assertTrue(server.requests().contains("ct/start.php"));
        assertEquals(hong, MatchArea.partner(state(), me, MatchArea.VOICE));

        tap("quit_btn");
        waitSeconds(1);
        assertTrue(server.requests().contains("ct/quit.php"));
        assertNull(MatchArea.partner(state(), me, MatchArea.VOICE));
        assertFalse(MatchArea.waiting(state(), me, MatchArea.VOICE));
        assertFalse(current() instanceof BoySearchingActivity);
    }
}
