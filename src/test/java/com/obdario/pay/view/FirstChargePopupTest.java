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
 * The server-styled first charge pop-up (first_charge_popup_style 2): a new user with no coins sends a
 * gift in a live room; the pop-up offers the packages and pays by WeChat: an unpaid order, no coins.
 */
public class FirstChargePopupTest extends SignedInTestBase {

    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void coinsShortInALiveRoomOfferTheFirstChargePopup() {
        StartArea.firstChargePopupStyle(state(), "2");
        LiveArea.open(state(), newUser("13800000002", "小红", "2"), "小红的直播间");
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
        assertNotNull(device.findByText("首充特惠，马上充值"));
        tapText("立即充值");
        waitUntil(() -> !PayArea.ordersOf(state(), me.id).isEmpty());
        List<String[]> orders = PayArea.ordersOf(state(), me.id);
        assertEquals(1, orders.size());
        assertEquals("101", orders.get(0)[1]);
        assertEquals("wxpay", orders.get(0)[2]);
        assertEquals("0", orders.get(0)[3]);
        assertEquals(0, PayArea.coinsOf(state(), me.id));
    }
}
