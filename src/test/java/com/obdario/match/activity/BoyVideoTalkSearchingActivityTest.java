package com.obdario.match.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.obdario.nearby.NearbyTestBase;

import org.junit.Test;

import stubserver.MatchArea;
import stubserver.State;

/** Video quick match, from the Discover tab's row: the searching screen joins the server's video queue and quits it. */
public class BoyVideoTalkSearchingActivityTest extends NearbyTestBase {

    @Test
    public void videoMatchFromTheDiscoverTab() {
        State.User me = signedIn("阿明", "1");
        // the user has let the app use the camera and the microphone
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        tapText("发现");
        waitSeconds(1.5);
        tapText("视频速配");
        waitSeconds(1.5);
        assertEquals(BoyVideoTalkSearchingActivity.class, current().getClass());
        assertTrue(server.requests().contains("ct/video_match_start.php"));
        assertTrue(MatchArea.waiting(state(), me, MatchArea.VIDEO));

        tap("quit_btn");
        waitSeconds(1);
        assertTrue(server.requests().contains("ct/video_match_quit.php"));
        assertFalse(MatchArea.waiting(state(), me, MatchArea.VIDEO));
        assertFalse(current() instanceof BoyVideoTalkSearchingActivity);
    }
}
