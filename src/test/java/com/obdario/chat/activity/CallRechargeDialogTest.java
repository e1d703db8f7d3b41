package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.calmevik.sip.ShadowPjsua;
import com.calmevik.sip.SipPeer;
import com.obdario.SignedInTestBase;
import com.obdario.chat.view.KXQCallRechargeDialog;
import com.obdario.common.activity.CommonDialogActivity;

import stubserver.PayArea;
import stubserver.State;

/**
 * The quick recharge pop-up of a voice call: in the call my coins run out, the call screen's
 * recharge tips open the call's recharge pop-up (KXQCallRechargeDialog) with the packages. WeChat makes an unpaid order (no WeChat here: nothing is credited); Alipay is a web
 * pay, whose page opens in the pop-up; only the pay service's notice credits an order.
 */
@Config(shadows = ShadowPjsua.class)
public class CallRechargeDialogTest extends SignedInTestBase {

    private static WebView webViewIn(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webViewIn(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void coinsShortInACallOffersTheQuickRecharge() throws Exception {
        State.User u = newUser("13900000002", "小红", "2");
        u.avatar = "http://p.jy.test/hong.png";
        u.props.put("lat", 39.91);
        u.props.put("lng", 116.40);
        SipPeer hong = new SipPeer(state(), u);
        signIn();
        me.props.put("goldcoin", 10L);
        ShadowPjsua.online(state());
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        waitSeconds(1.5);
        tapText("小红");
        waitSeconds(1.5);
        chooseCall("语音通话(10金币/分钟)", () -> current() instanceof AudioChatActivity);
        waitSeconds(1.5);
        hong.answer();
        waitSeconds(2.5);
        assertEquals(0L, me.props.get("goldcoin"));

        // coins short in the call: the call screen's recharge tips (what its gift panel's "too few
        // coins" calls; the panel itself needs the call's chat room, which this call has not got)
        ((AudioChatActivity) current()).showChargeTips();
        waitSeconds(1);
        assertEquals(CommonDialogActivity.class, current().getClass());
        assertNotNull("the quick recharge pop-up", view("tvCallRechargeBtn"));
        assertNotNull(device.findByText("微信支付"));
        assertNotNull(device.findByText("支付宝"));

        // WeChat: an unpaid order of the first package, nothing credited
        tap("tvCallRechargeBtn");
        waitSeconds(1);
        List<String[]> orders = PayArea.ordersOf(state(), me.id);
        assertEquals(1, orders.size());
        assertEquals("101", orders.get(0)[1]);
        assertEquals("wxpay", orders.get(0)[2]);
        assertEquals("0", orders.get(0)[3]);
        assertEquals(0, PayArea.coinsOf(state(), me.id));

        // Alipay is a web pay: its page opens in the pop-up with the package's id; no order, no coins
        tapText("支付宝");
        tapText("300金币");
        waitSeconds(1.1);
        tap("tvCallRechargeBtn");
        waitSeconds(1);
        WebView web = webViewIn(view("payWebView"));
        assertNotNull(web);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.matches("https://p\\.jy\\.test:\\d+/webpay\\.php\\?productid=102"));
        assertEquals(1, PayArea.ordersOf(state(), me.id).size());
        assertEquals(0, PayArea.coinsOf(state(), me.id));

        // the pay service says the WeChat order is paid: the coins come
        assertTrue(PayArea.notifyPaid(state(), orders.get(0)[0]));
        assertEquals(60, PayArea.coinsOf(state(), me.id));
    }

    /** The product list answers with no pay modes (pay_modes ""): the pay-type row is bound again and shows none. */
    @Test
    public void payModesGoneLeaveNoPayRows() throws Exception {
        signIn();
        start(new Intent(app, CommonDialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("KEY_COMMONDIALOG_INDEXFROM", CommonDialogActivity.CALLING_FAST_RECHARGE));
        waitSeconds(1.5);
        assertNotNull(device.findByText("微信支付"));

        ((KXQCallRechargeDialog) ShadowDialog.getLatestDialog()).getRechargePayTypeBean().setPay_modes("");
        ((RecyclerView) view("rvCallRecharge")).getAdapter().notifyDataSetChanged();
        waitSeconds(0.5);
        assertNull(device.findByText("微信支付"));
        assertNull(device.findByText("支付宝"));
    }
}
