package com.obdario.more.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.util.List;

import org.junit.Test;

import com.obdario.me.SignedInTestBase;

import stubserver.PayArea;

/**
 * Recharge coins: choose a package, pay with WeChat. The pay service answers nothing (no WeChat
 * here), so the order stays unpaid and no coins come; only the pay service's notice credits it.
 */
public class RechargeCoinsActivityTest extends SignedInTestBase {

    @Test
    public void rechargeIsCreditedOnlyWhenThePayServiceSaysPaid() {
        signIn();
        openMeMenu("我的金币");
        waitFor(RechargeCoinsActivity.class);
        waitSeconds(1);
        assertEquals("0", ((TextView) view("tv_coins")).getText().toString());
        tapText("￥30");
        assertEquals(ChooseRechargeWayActivity.class, current().getClass());
        tap("rl_wechat_pay");
        waitSeconds(1);
        List<String[]> orders = PayArea.ordersOf(state(), me.id);
        assertEquals(1, orders.size());
        assertEquals("102", orders.get(0)[1]);
        assertEquals("wxpay", orders.get(0)[2]);
        assertEquals("0", orders.get(0)[3]);
        assertEquals(0, PayArea.coinsOf(state(), me.id));

        assertTrue(PayArea.notifyPaid(state(), orders.get(0)[0]));
        back();
        waitSeconds(1);
        assertEquals(RechargeCoinsActivity.class, current().getClass());
        assertEquals("300", ((TextView) view("tv_coins")).getText().toString());
    }

    @Test
    public void alipayOrderStaysUnpaidAndPaidNoticeCountsOnce() {
        signIn();
        openMeMenu("我的金币");
        waitFor(RechargeCoinsActivity.class);
        waitSeconds(1);
        tapText("￥6");
        tap("rl_alipay");
        waitSeconds(1);
        List<String[]> orders = PayArea.ordersOf(state(), me.id);
        assertEquals(1, orders.size());
        assertEquals("alipay", orders.get(0)[2]);
        assertEquals("0", orders.get(0)[3]);
        assertEquals(0, PayArea.coinsOf(state(), me.id));
        assertTrue(PayArea.notifyPaid(state(), orders.get(0)[0]));
        assertTrue(PayArea.notifyPaid(state(), orders.get(0)[0]));
        assertEquals(60, PayArea.coinsOf(state(), me.id));
        assertTrue(!PayArea.notifyPaid(state(), "1"));
        assertNotNull(current());
    }
}
