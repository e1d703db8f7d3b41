package com.obdario.chat.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.obdario.SignedInTestBase;

import stubserver.State;

/**
 * The gift panel, opened from another user's profile (the nearby list on the first tab, then the
 * profile's gift button): the gifts come from the server, a gift and a quantity are picked and
 * sent; the server debits the sender and credits the receiver (the gifts got, the income).
 */
public class GiftNewChatFragmentTest extends SignedInTestBase {
    private State.User hong;

    private void openPanel(long coins) {
        hong = newUser("13800000002", "小红", "2");
        hong.props.put("lat", 39.91);
        hong.props.put("lng", 116.40);
        signIn();
        me.props.put("goldcoin", coins);
        openProfile();
        waitSeconds(1);
        tap("gift_svg");
        waitSeconds(1);
        assertTrue(server.requests().contains("g/gift_list.php"));
    }

    /** The nearby list on the first tab (it comes in after the sign-in), then 小红's profile. */
    private void openProfile() {
        waitUntil(() -> device.findByText("小红") != null);
        tapText("小红");
        waitSeconds(1);
    }

    @Test
    public void sendTenGiftsFromTheProfile() {
        openPanel(1000);
        tapText("爱心");
        tap("ll_gift_number");
        tapText("十全十美");
        waitSeconds(0.5);
        tap("btn_live_send_gift");
        waitSeconds(1.5);
        assertTrue(server.requests().contains("g/gift_send.php"));
        assertEquals(1000L - 52 * 10, me.props.get("goldcoin"));
        assertEquals("the receiver's income", 520L, hong.props.get("jifen"));

        java.util.List<?> got = (java.util.List<?>) hong.props.get("gifts_received");
        assertEquals(1, got.size());
        assertTrue(got.get(0).toString().contains("num=10"));
    }

    @Test
    public void aNewUserWithoutCoinsIsOfferedARecharge() {
        openPanel(0);
        tapText("玫瑰");
        tap("btn_live_send_gift");
        waitSeconds(1);
        assertFalse(server.requests().contains("g/gift_send.php"));
        assertEquals(0L, me.props.get("goldcoin"));
        assertFalse(hong.props.containsKey("gifts_received"));
    }
}
