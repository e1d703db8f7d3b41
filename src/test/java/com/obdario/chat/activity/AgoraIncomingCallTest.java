package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

import com.calmevik.sip.ShadowPjsua;

import com.obdario.SignedInTestBase;
import com.obdario.chat.ChatPeer;
import com.rensavio.im.common.RensaVioAVChatManager;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.State;

/**
 * An incoming video call on the RTC route (the caller's app sends its invitation over IM with
 * videoModel 1): the incoming screen shows; answered, the call is timed and hung up; refused, the
 * caller gets 6. 小红's side is played over IM (ChatPeer.sendCallState).
 */
@Config(shadows = ShadowPjsua.class)
public class AgoraIncomingCallTest extends SignedInTestBase {

    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void anIncomingVideoCallIsAnsweredTimedAndEnded() throws Exception {
        ChatPeer hong = signedInWithHong();

        // 小红's invitation arrives over IM: the incoming screen, and she hears it ringing (7)
        hong.sendCallState(me.id, 1, "jych77", "video");
        waitSeconds(2);
        assertEquals(RTCStreamingActivity.class, current().getClass());
        assertNotNull(device.findByText("邀请你视频通话"));
        assertEquals("7", state(hong, 0, "jych77"));

        // answered: she gets 9, the time counts; hung up: she gets 10
        tap("cc_answer");
        waitSeconds(2.5);
        assertEquals("9", state(hong, 1, "jych77"));
        assertTrue("talking", device.findByText("00:02") != null || device.findByText("00:03") != null);
        assertTrue(RensaVioAVChatManager.getInstance().isAVChatting());
        tap("cc_hangup");
        tapText("下次再聊");
        waitSeconds(2);
        assertEquals("10", state(hong, 2, "jych77"));
        assertFalse(RensaVioAVChatManager.getInstance().isAVChatting());
        assertFalse(current() instanceof RTCStreamingActivity);
    }

    @Test
    public void anIncomingVideoCallIsRefused() throws Exception {
        ChatPeer hong = signedInWithHong();

        // refused before answering: she gets 6 after the ringing (7), and the screen closes. The
        // screen ignores a hang-up in its first 1.5 s (VideoCallView.handleHangup, wall clock).
        hong.sendCallState(me.id, 1, "jych78", "video");
        waitFor(RTCStreamingActivity.class);
        waitSeconds(2);
        tap("cc_hangup");
        waitSeconds(2);
        assertEquals("7", state(hong, 0, "jych78"));
        assertEquals("6", state(hong, 1, "jych78"));
        assertFalse(RensaVioAVChatManager.getInstance().isAVChatting());
        assertFalse(current() instanceof RTCStreamingActivity);
    }

    /** Me signed in, with the IM on; 小红 (with a picture and a place, as the call screens need). */
    private ChatPeer signedInWithHong() throws Exception {
        state().area("voip").put("video_model", "1");
        State.User u = newUser("13900000002", "小红", "2");
        u.avatar = "http://p.jy.test/hong.png";
        u.props.put("lat", 39.91);
        u.props.put("lng", 116.40);
        ChatPeer hong = new ChatPeer(state(), u);
        signIn();
        ShadowPjsua.online(state());
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        waitSeconds(1.5);
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        return hong;
    }

    /** The state of the i-th call command 小红 got, checked to be of this channel. */
    private static String state(ChatPeer peer, int i, String channel) throws Exception {
        JSONObject d = peer.received().get(i).getJSONObject("data");
        assertEquals(channel, d.getString("cId"));
        return d.getString("state");
    }
}
