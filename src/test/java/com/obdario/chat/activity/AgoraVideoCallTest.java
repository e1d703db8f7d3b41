package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
 * A video call when the server picks the RTC engine (im./check_call.php's video_model not "0"):
 * it goes through RensaVioAVChatManager (signalling over IM, the Agora engine's stand-in) instead
 * of SIP. 小红's side is played over IM: she gets the invitation, answers (callState 9), and gets
 * the hang-up (10).
 */
@Config(shadows = ShadowPjsua.class)
public class AgoraVideoCallTest extends SignedInTestBase {

    /** The server has switched this device's IM to NetEase (type "1"), as in ChatMediaTest. */
    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void aVideoCallThroughTheRtcEngineIsAnsweredTimedAndEnded() throws Exception {
        state().area("voip").put("video_model", "1");
        State.User u = newUser("13900000002", "小红", "2");
        u.avatar = "http://p.jy.test/hong.png";
        u.props.put("lat", 39.91);
        u.props.put("lng", 116.40);
        ChatPeer hong = new ChatPeer(state(), u);
        signIn();
        me.props.put("goldcoin", 100L);
        // the phone's SIP library online, as on a device (the call screens keep their call record through it)
        ShadowPjsua.online(state());
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        waitSeconds(1.5);
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);

        tapText("小红");
        waitSeconds(1.5);
        chooseCall("视频通话(20金币/分钟)", () -> current() instanceof RTCStreamingActivity);
        waitSeconds(1);
        assertEquals(RTCStreamingActivity.class, current().getClass());
        assertTrue("not through SIP", RensaVioAVChatManager.getInstance().isOpen(2));
        JSONObject invitation = hong.received().get(0).getJSONObject("data");
        assertEquals("1", invitation.getString("state"));
        assertEquals("video", invitation.getString("callType"));

        hong.sendCallState(me.id, 9, invitation.getString("cId"), "video");
        waitSeconds(2.5);
        assertTrue("talking", device.findByText("00:02") != null || device.findByText("00:03") != null);

        tap("cc_hangup");
        tapText("下次再聊");
        waitSeconds(2.5);
        JSONObject hangUp = hong.received().get(1).getJSONObject("data");
        assertEquals("10", hangUp.getString("state"));
        assertEquals(invitation.getString("cId"), hangUp.getString("cId"));
        assertFalse(RensaVioAVChatManager.getInstance().isAVChatting());
        assertFalse(current() instanceof RTCStreamingActivity);
    }
}
