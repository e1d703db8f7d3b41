package com.obdario.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.obdario.me.SignedInTestBase;

import stubserver.PayArea;

/**
 * The newcomer pack, from my page's 新人礼包: the pack's pop-up, pay with WeChat (unpaid: no WeChat
 * here); once the pay service says paid the coins come, and the pack is not offered again.
 */
public class NewerGiftPackDialogTest extends SignedInTestBase {

    @Test
    public void buyTheNewcomerPackOnce() throws Exception {
        signIn();
        tapMenu("新人礼包");
        assertNotNull(device.findByText("￥6 立即抢购"));
        tap("rel_purchase");
        waitSeconds(0.5);
        assertNotNull(device.findByText("微信支付"));
        tap("tv_ensure");
        waitSeconds(1);
        List<String[]> orders = PayArea.ordersOf(state(), me.id);
        assertEquals(1, orders.size());
        assertEquals("301", orders.get(0)[1]);
        assertEquals("wxpay", orders.get(0)[2]);
        assertEquals("0", orders.get(0)[3]);
        assertEquals(0, PayArea.coinsOf(state(), me.id));

        assertTrue(PayArea.notifyPaid(state(), orders.get(0)[0]));
        assertEquals(600, PayArea.coinsOf(state(), me.id));
        // the pay sheet is not cancelable: the back key leaves it, its close icon shuts it
        tap("iv_close");
        waitSeconds(0.5);
        tapMenu("新人礼包");
        assertEquals("您已购买过新人礼包", ShadowToast.getTextOfLatestToast());
    }

    private void tapMenu(String text) {
        openMeMenu(text);
        waitSeconds(1);
    }
}
