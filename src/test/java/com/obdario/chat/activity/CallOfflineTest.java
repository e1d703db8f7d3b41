package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;

import org.junit.Test;
import org.robolectric.annotation.Config;

import com.calmevik.sip.ShadowPjsua;
import com.obdario.SignedInTestBase;

import stubserver.SipArea;
import stubserver.State;

/**
 * A voice call to a user whose phone is not online (no SIP registration at the switch): the call
 * screen says 对方不在线 and closes; the call is not paid.
 */
@Config(shadows = ShadowPjsua.class)
public class CallOfflineTest extends SignedInTestBase {

    @Test
    public void aCallToAnOfflineUserSaysSoAndCloses() throws Exception {
        State.User u = newUser("13900000002", "小红", "2");
        u.avatar = "http://p.jy.test/hong.png";
        u.props.put("lat", 39.91);
        u.props.put("lng", 116.40);
        signIn();
        me.props.put("goldcoin", 100L);
        ShadowPjsua.online(state());
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        waitSeconds(1.5);

        tapText("小红");
        waitSeconds(1.5);
        chooseCall("语音通话(10金币/分钟)", () -> current() instanceof AudioChatActivity);
        waitSeconds(0.5);
        assertNotNull(device.findByText("对方不在线"));
        waitSeconds(2.5);
        assertFalse(current() instanceof AudioChatActivity);
        assertEquals(1, SipArea.calls(state()).size());
        assertEquals("not paid", 100L, me.props.get("goldcoin"));
    }
}
