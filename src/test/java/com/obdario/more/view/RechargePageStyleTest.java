package com.obdario.more.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;

import com.obdario.me.SignedInTestBase;

import stubserver.PayArea;
import stubserver.StartArea;

/**
 * The recharge page that after.php's payment_style picks (as ParseJsonData.getClassFromTag does):
 * "2" opens RechargeCoinsListActivity from my page's 我的金币; its package and pay mode make an unpaid order.
 */
public class RechargePageStyleTest extends SignedInTestBase {

    @Test
    public void paymentStyleTwoPicksTheRechargeList() {
        StartArea.paymentStyle(state(), "2");
        signIn();
        openMeMenu("我的金币");
        waitFor(RechargeCoinsListActivity.class);
        assertEquals(RechargeCoinsListActivity.class, current().getClass());
        waitUntil(() -> device.findByText("￥30") != null);
        tapText("￥30");
        waitForView("tv_ensure", 5);
        tapText("微信支付");
        // a person's pace: the page's pay() ignores a tap within its fast-click interval of the last one
        waitSeconds(1);
        tap("tv_ensure");
        waitUntil(() -> !PayArea.ordersOf(state(), me.id).isEmpty());
        List<String[]> orders = PayArea.ordersOf(state(), me.id);
        assertEquals(1, orders.size());
        assertEquals("102", orders.get(0)[1]);
        assertEquals("wxpay", orders.get(0)[2]);
        assertEquals("0", orders.get(0)[3]);
    }

    /** Style "1" opens RechargeCoinsActivityNew; its pay-type row bound again with no pay modes shows none. */
    @Test
    public void payModesGoneLeaveNoPayRows() {
        StartArea.paymentStyle(state(), "1");
        signIn();
        openMeMenu("我的金币");
        waitFor(RechargeCoinsActivityNew.class);
        assertNotNull(waitForText("微信支付", 5));

        ((RechargeCoinsActivityNew) current()).getRechargePayTypeBean().setPay_modes("");
        ((RecyclerView) view("recyclerView")).getAdapter().notifyDataSetChanged();
        waitSeconds(0.5);
        assertNull(device.findByText("微信支付"));
        assertNull(device.findByText("支付宝"));
    }
}
