package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import stubserver.PayArea;
import stubserver.StartArea;
import stubserver.State;

/**
 * The call's new recharge (RechargeManager.checkGoNewRecharge, after.php's first_new_charge "0"):
 * in a video call on the RTC route a user who has paid before sends a gift above their coins; the
 * later charges' server-styled pop-up offers its packages and pays by WeChat: an unpaid order.
 */
@Config(shadows = ShadowPjsua.class)
public class CallNewRechargeTest extends SignedInTestBase {

    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void aGiftAboveMyCoinsInACallOffersTheNewRecharge() throws Exception {
        StartArea.firstChargePopupStyle(state(), "2");
        state().area("voip").put("video_model", "1");
        State.User u = newUser("13900000002", "小红", "2");
        u.avatar = "http://p.jy.test/hong.png";
        u.props.put("lat", 39.91);
        u.props.put("lng", 116.40);
        ChatPeer hong = new ChatPeer(state(), u);
        State.User mine = newUser(MOBILE, "小明", "1");
        mine.props.put("set_pwd", "0");
        PayArea.notifyPaid(state(), PayArea.order(state(), mine.id, "101", "wxpay"));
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

        tap("cc_gift");
        waitSeconds(1);
        tapText("跑车");
        tap("btn_live_send_gift");
        assertNotNull(waitForView("tv_ensure", 10));
        assertNotNull(device.findByText("马上充值，别错过缘分~"));
        tapText("立即充值");
        waitUntil(() -> PayArea.ordersOf(state(), me.id).size() >= 2);
        List<String[]> orders = PayArea.ordersOf(state(), me.id);
        assertEquals(2, orders.size());
        assertEquals("0", orders.get(1)[3]);
    }
}
