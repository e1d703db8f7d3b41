package com.obdario.more.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import com.obdario.me.SignedInTestBase;

import stubserver.NobleArea;
import stubserver.PayArea;

/**
 * Noble ranks, from my page's 贵族中心: the ranks and their privileges; buying the first rank makes an
 * unpaid order, and only the pay service's notice makes me a knight.
 */
public class PrivilegeActivityTest extends SignedInTestBase {

    @Test
    public void buyTheKnightRank() {
        signIn();
        openMeMenu("贵族中心");
        waitSeconds(1);
        assertEquals(PrivilegeActivity.class, current().getClass());
        assertNotNull(device.findByText("子爵"));
        assertNotNull(device.findByText("贵族·骑士"));
        tap("buy_button");
        waitSeconds(0.5);
        assertEquals(ChooseRechargeWayActivity.class, current().getClass());
        tap("rl_wechat_pay");
        waitSeconds(1);
        List<String[]> orders = PayArea.ordersOf(state(), me.id);
        assertEquals(1, orders.size());
        assertEquals("401", orders.get(0)[1]);
        assertEquals("0", orders.get(0)[3]);
        assertEquals(0, NobleArea.levelOf(state(), me.id));

        assertTrue(PayArea.notifyPaid(state(), orders.get(0)[0]));
        assertEquals(1, NobleArea.levelOf(state(), me.id));
    }
}
