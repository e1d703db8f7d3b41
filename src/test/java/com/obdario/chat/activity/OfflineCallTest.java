package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import stubserver.ImArea;
import stubserver.State;

/**
 * A call that came while the user was out of IM (the app closed): the server keeps it and sends
 * offline_call; back in IM, the app checks it with the server (im./check_offline_call.php) and it
 * rings as an incoming call, which the user answers. 小红's side is played over IM.
 */
@Config(shadows = ShadowPjsua.class)
public class OfflineCallTest extends SignedInTestBase {

    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void aCallMissedWhileAwayRingsWhenTheUserIsBack() throws Exception {
        State.User u = newUser("13900000002", "小红", "2");
        ChatPeer hong = new ChatPeer(state(), u);
        signIn();
        ShadowPjsua.online(state());
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        RensaVioIMManager.getInstance().logOutIM();
        waitSeconds(0.5);

        // 小红 calls while the user is away: the invitation is kept by the server, not sent
        String channel = new JSONObject(ImArea.call(server, state(), u, me.id, "video")).getJSONObject("data").getString("call_id");
        assertEquals(0, hong.received().size());

        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(2.5);
        assertEquals(RTCStreamingActivity.class, current().getClass());
        assertNotNull(device.findByText("邀请你视频通话"));
        JSONObject ringing = hong.received().get(0).getJSONObject("data");
        assertEquals("7", ringing.getString("state"));
        assertEquals(channel, ringing.getString("cId"));

        tap("cc_answer");
        waitSeconds(1.5);
        assertEquals("9", hong.received().get(1).getJSONObject("data").getString("state"));
        tap("cc_hangup");
        tapText("下次再聊");
        waitSeconds(1.5);
        assertFalse(RensaVioAVChatManager.getInstance().isAVChatting());
    }
}
