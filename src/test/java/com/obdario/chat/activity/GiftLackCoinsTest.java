package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.obdario.SignedInTestBase;

import stubserver.State;

/** Gifts: a gift is refused when the sender's coins are short; nothing is debited or received. */
public class GiftLackCoinsTest extends SignedInTestBase {
    private State.User receiver;

    private void openShopFor(String coins) {
        receiver = newUser("13800000002", "小红", "2");
        signIn();
        me.props.put("goldcoin", Long.parseLong(coins));
        start(GiftShopActivity.class, "userId", "[" + receiver.id + "]", "room_id", "1002");
        waitSeconds(1);
    }

    @Test
    public void giftRefusedWhenCoinsAreShort() {
        openShopFor("10");
        tapText("跑车");
        waitSeconds(1);
        tap("gift_btn");
        waitSeconds(2);
        assertTrue(server.requests().contains("g/gift_send.php"));
        assertEquals(10L, me.props.get("goldcoin"));
        assertFalse(receiver.props.containsKey("gifts_received"));
    }
}
