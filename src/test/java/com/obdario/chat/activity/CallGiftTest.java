package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

import com.calmevik.sip.ShadowPjsua;

import com.obdario.SignedInTestBase;
import com.obdario.chat.ChatPeer;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.State;

/**
 * A gift during a video call on the RTC route: the call's room (the invitation's room_id, which
 * the server opens for the two callers) lets the call's gift panel open; a rose sent from it takes
 * its coin and 小红 gets it.
 */
@Config(shadows = ShadowPjsua.class)
public class CallGiftTest extends SignedInTestBase {

    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void aGiftSentDuringAVideoCallReachesTheOtherSide() throws Exception {
        state().area("voip").put("video_model", "1");
        State.User u = newUser("13900000002", "小红", "2");
        u.avatar = "http://p.jy.test/hong.png";
        u.props.put("lat", 39.91);
        u.props.put("lng", 116.40);
        ChatPeer hong = new ChatPeer(state(), u);
        signIn();
        me.props.put("goldcoin", 100L);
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
        JSONObject invitation = hong.received().get(0).getJSONObject("data");
        hong.sendCallState(me.id, 9, invitation.getString("cId"), "video");
        waitSeconds(2);

        long coins = (Long) me.props.get("goldcoin");
        tap("cc_gift");
        waitSeconds(1);
        tapText("玫瑰");
        tap("btn_live_send_gift");
        waitSeconds(2);
        assertEquals("a rose's coin is taken", coins - 1, ((Number) me.props.get("goldcoin")).longValue());
        @SuppressWarnings("unchecked")
        List<Object> got = (List<Object>) u.props.get("gifts_received");
        assertTrue("小红 got it", got != null && got.size() == 1 && got.get(0).toString().contains("玫瑰"));
    }
}
