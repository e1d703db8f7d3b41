package com.obdario.me.view.activity.kt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;

import com.obdario.me.SignedInTestBase;

import stubserver.PayArea;

/** VIP membership: a new user is not VIP; buying a month makes an unpaid order until the pay service says paid. */
public class KXQVipActivityTest extends SignedInTestBase {

    @Test
    public void buyVipMonthIsVipOnlyAfterPayment() {
        signIn();
        openVipCentre();
        assertEquals(KXQVipActivity.class, current().getClass());
        assertNotNull(device.findByText("1个月"));
        assertNotNull(device.findByText("无限畅聊"));
        assertEquals("开通VIP特权", ((TextView) view("tv_ok")).getText().toString());
        tap("tv_ok");
        tapText("微信支付");
        waitSeconds(1);
        List<String[]> orders = PayArea.ordersOf(state(), me.id);
        assertEquals(1, orders.size());
        assertEquals("201", orders.get(0)[1]);
        assertEquals("0", orders.get(0)[3]);
        assertFalse(PayArea.isVip(state(), me.id));

        assertTrue(PayArea.notifyPaid(state(), orders.get(0)[0]));
        back();
        openVipCentre();
        assertEquals("立即续费", ((TextView) view("tv_ok")).getText().toString());
        assertEquals(View.VISIBLE, view("tv_vip_continue").getVisibility());
        assertFalse(((TextView) view("tv_vip_date")).getText().toString().isEmpty());
    }

    private void openVipCentre() {
        openMeMenu("会员中心");
        waitSeconds(1);
    }
}
