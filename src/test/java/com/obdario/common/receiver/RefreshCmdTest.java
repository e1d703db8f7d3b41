package com.obdario.common.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

import com.obdario.common.util.CommonUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.SignedInTestBase;
import com.obdario.more.view.PrivilegeActivity;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.PayArea;

/**
 * The server's refresh commands after a paid order (PushMessageReceiver.onRefreshCmd): recharge_back
 * has the open noble page fetch my details again; refresh_gold_coin has IICallReceiver fetch my wallet.
 */
public class RefreshCmdTest extends SignedInTestBase {

    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void rechargeBackReloadsMyDetailsOnTheNoblePage() {
        signIn();
        RensaVioIMManager.getInstance().loginIM();
        openMeMenu("贵族中心");
        waitFor(PrivilegeActivity.class);
        assertEquals(PrivilegeActivity.class, current().getClass());
        waitSeconds(1);
        // changed on the server only: the page shows it once it has fetched my details again
        me.nickname = "充值后的我";
        assertTrue(PayArea.notifyPaid(state(), PayArea.order(state(), me.id, "401", "wxpay")));
        waitUntil(() -> "充值后的我".equals(ApplicationBase.userInfo.getNickname()));
        assertEquals("充值后的我", ApplicationBase.userInfo.getNickname());
    }

    @Test
    public void refreshGoldCoinFetchesMyWallet() {
        signIn();
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        assertEquals("0", CommonUtils.getGoldCoin());
        assertTrue(PayArea.notifyPaid(state(), PayArea.order(state(), me.id, "102", "wxpay")));
        waitUntil(() -> "300".equals(CommonUtils.getGoldCoin()));
        assertEquals("300", CommonUtils.getGoldCoin());
    }
}
