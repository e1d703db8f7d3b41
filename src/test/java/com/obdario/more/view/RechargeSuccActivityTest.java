package com.obdario.more.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.obdario.me.SignedInTestBase;
import com.tencent.mm.opensdk.modelpay.PayResp;

import stubserver.PayArea;

/**
 * Recharge with WeChat Pay and see the result. No WeChat app is here, so nothing answers the pay
 * request: the test plays WeChat, handing the app's WXPayEntryActivity the pay response (the
 * intent the WeChat SDK sends), after PayArea.notifyPaid (the pay service's notice) credits the
 * order where the test says it was paid.
 */
public class RechargeSuccActivityTest extends SignedInTestBase {

    @Test
    public void rechargeWithWeixinFromMyPage() {
        signIn();
        openMeMenu("我的金币");
        waitFor(RechargeCoinsActivity.class);
        waitSeconds(1);
        assertEquals("0", ((TextView) view("tv_coins")).getText().toString());
        tapText("￥30");
        waitFor(ChooseRechargeWayActivity.class);
        tap("rl_wechat_pay");
        waitSeconds(1);

        // WeChat: the user cancels; no coins, no success screen
        weixinPays(PayResp.ErrCode.ERR_USER_CANCEL);
        assertEquals(ChooseRechargeWayActivity.class, current().getClass());
        assertEquals("充值失败，请稍后再试", ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.obdario.R.id.tv_msg)).getText());
        List<String[]> orders = PayArea.ordersOf(state(), me.id);
        assertEquals(1, orders.size());
        assertEquals("0", orders.get(0)[3]);
        assertEquals(0, PayArea.coinsOf(state(), me.id));

        // again; this time the money arrives and WeChat says paid
        tap("rl_wechat_pay");
        waitSeconds(1);
        orders = PayArea.ordersOf(state(), me.id);
        assertEquals(2, orders.size());
        assertEquals("102", orders.get(1)[1]);
        PayArea.notifyPaid(state(), orders.get(1)[0]);
        weixinPays(PayResp.ErrCode.ERR_OK);
        waitFor(ChargeSuccessActivity.class);
        assertEquals("300金币充值成功", ((TextView) view("tv_charge_success")).getText().toString());
        tap("leftButton");
        waitFor(RechargeCoinsActivity.class);
        waitSeconds(1);
        assertEquals("300", ((TextView) view("tv_coins")).getText().toString());
        assertEquals("0", PayArea.ordersOf(state(), me.id).get(0)[3]);

        // my page's newcomer pack, paid: the pay result screen shows the server's word on the order
        back();
        back();
        waitSeconds(0.5);
        openMeMenu("新人礼包");
        waitSeconds(1);
        tap("rel_purchase");
        waitSeconds(0.5);
        tap("tv_ensure");
        waitSeconds(1);
        orders = PayArea.ordersOf(state(), me.id);
        assertEquals(3, orders.size());
        assertEquals("301", orders.get(2)[1]);
        assertFalse(current() instanceof RechargeSuccActivity);

        PayArea.notifyPaid(state(), orders.get(2)[0]);
        weixinPays(PayResp.ErrCode.ERR_OK);
        waitFor(RechargeSuccActivity.class);
        waitSeconds(1);
        assertEquals("充值成功", ((TextView) view("tv_recharge_succ")).getText().toString());
        assertEquals("已到账新人礼包", ((TextView) view("tv_save")).getText().toString());
        assertEquals(900, PayArea.coinsOf(state(), me.id));
    }

    /** WeChat's pay response to the app (the SDK's MMessageActV2 intent to WXPayEntryActivity). */
    private void weixinPays(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        start(weixinAnswer(resp, "WXPayEntryActivity"));
        waitSeconds(0.5);
    }
}
