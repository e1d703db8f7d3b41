package com.obdario.nearby.view;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;

import com.obdario.nearby.ProfileTestBase;

import stubserver.ProfileArea;
import stubserver.State;

/** Liking another user's voice signature on their profile: counted once per user, the count shows. */
public class VoiceSignatureLikeTest extends ProfileTestBase {

    @Test
    public void likeAVoiceSignatureOnce() {
        State.User hong = user("小红", "2");
        hong.props.put("signsound", "https://albumcdn.example/voice.mp3");
        hong.props.put("signsoundtime", "5");
        signedIn("阿明", "1");
        waitForView("iv_accost", 3);
        tapText("小红");
        waitSeconds(1.5);
        tap("rel_signsound_layout");
        waitSeconds(1);
        assertEquals(1, ProfileArea.soundPraiseCount(state(), hong));
        assertEquals("(1)", ((TextView) view("tv_signsound_zan_num")).getText().toString());
        tap("rel_signsound_layout");
        waitSeconds(1);
        // a second like is refused: still one
        assertEquals(1, ProfileArea.soundPraiseCount(state(), hong));
        assertEquals("(1)", ((TextView) view("tv_signsound_zan_num")).getText().toString());
    }
}
