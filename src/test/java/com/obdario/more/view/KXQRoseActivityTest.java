package com.obdario.more.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

import com.obdario.me.SignedInTestBase;
import com.obdario.more.view.kt.KXQZfbBindActivity;

import stubserver.PayArea;

/**
 * My income (roses): the balance and what it exchanges for; a withdrawal needs a bound Alipay
 * account, which the user binds on the way.
 */
public class KXQRoseActivityTest extends SignedInTestBase {

    @Test
    public void withdrawRosesToABoundAlipayAccount() {
        signIn();
        me.props.put("jifen", 1200L);
        openMeMenu("我的收益");
        waitSeconds(1);
        assertEquals(KXQRoseActivity.class, current().getClass());
        assertEquals("1200", ((TextView) view("tv_coin_left_value")).getText().toString());
        tapText("10元");
        tap("tv_ensure");
        waitSeconds(1);
        // no account bound yet: the app opens the binding page
        assertEquals(KXQZfbBindActivity.class, current().getClass());
        type("et_account", "zfb@example.com");
        type("et_name", "张三");
        tap("tv_ensure");
        waitSeconds(1);
        assertEquals(KXQRoseActivity.class, current().getClass());
        tap("tv_ensure");
        waitSeconds(1);
        tapText("确认兑换");
        waitSeconds(1);
        assertEquals(KXQExchangeSuccActivity.class, current().getClass());
        assertEquals(java.util.List.of("zfb@example.com 10"), PayArea.withdrawalsOf(state(), me.id));
    }

    @Test
    public void exchangeRosesForCoinsWhenThereAreEnough() {
        signIn();
        me.props.put("jifen", 50L);
        openMeMenu("我的收益");
        waitSeconds(1);
        tapText("兑换金币");
        waitSeconds(1);
        tapText("100金币");
        tap("tv_ensure");
        waitSeconds(1);
        tapText("确认兑换");
        waitSeconds(1);
        // too few roses: refused
        assertEquals(KXQRoseActivity.class, current().getClass());
        assertEquals("玫瑰不足", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, PayArea.coinsOf(state(), me.id));
        assertTrue(PayArea.withdrawalsOf(state(), me.id).isEmpty());

        // with 300 the same exchange goes through
        me.props.put("jifen", 300L);
        tap("tv_ensure");
        waitSeconds(1);
        tapText("确认兑换");
        waitSeconds(1);
        assertEquals(KXQExchangeSuccActivity.class, current().getClass());
        assertEquals(100, PayArea.coinsOf(state(), me.id));
        assertEquals(200L, me.props.get("jifen"));
    }
}
