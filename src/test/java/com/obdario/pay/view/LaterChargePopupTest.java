package com.obdario.pay.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

import com.obdario.SignedInTestBase;
import com.obdario.live.player.activity.PlaybackActivity;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.LiveArea;
import stubserver.PayArea;
import stubserver.StartArea;
import stubserver.State;

/**
 * The server-styled pop-up of a later charge (charge_popup_style 2): a user who has paid before
 * runs out of coins sending a gift in a live room; the pop-up offers abc.php's packages and pays
 * by WeChat: an unpaid order, no coins.
 */
public class LaterChargePopupTest extends SignedInTestBase {

    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void aUserWhoPaidBeforeIsOfferedTheLaterChargePopup() {
        StartArea.firstChargePopupStyle(state(), "2");
        LiveArea.open(state(), newUser("13800000002", "小红", "2"), "小红的直播间");
        State.User u = newUser(MOBILE, "小明", "1");
        u.props.put("set_pwd", "0");
        PayArea.notifyPaid(state(), PayArea.order(state(), u.id, "102", "wxpay"));
        signIn();
        me.props.put("goldcoin", 0L);
        RensaVioIMManager.getInstance().loginIM();
        openMeMenu("直播");
        tap("iv_live_pic");
        waitFor(PlaybackActivity.class);
        tap("rel_live_content_root");
        tap("iv_gift");
        tapText("跑车");
        tap("btn_live_send_gift");
        assertNotNull(waitForView("tv_ensure", 10));
        assertNotNull(device.findByText("马上充值，别错过缘分~"));
        assertNotNull(device.findByText("980金币"));
        tapText("立即充值");
        waitUntil(() -> PayArea.ordersOf(state(), me.id).size() >= 2);
        List<String[]> orders = PayArea.ordersOf(state(), me.id);
        assertEquals(2, orders.size());
        assertEquals("101", orders.get(1)[1]);
        assertEquals("wxpay", orders.get(1)[2]);
        assertEquals("0", orders.get(1)[3]);
        assertEquals(0, PayArea.coinsOf(state(), me.id));
    }
}
