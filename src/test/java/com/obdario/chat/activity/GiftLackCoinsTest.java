package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.view.View;

import com.obdario.SignedInTestBase;

import stubserver.RoomArea;
import stubserver.State;

/** Gifts: a gift is refused when the sender's coins are short; nothing is debited or received. */
public class GiftLackCoinsTest extends SignedInTestBase {
    private State.User receiver;

    private void openShopFor(String coins) {
        receiver = newUser("13800000002", "小红", "2");
        RoomArea.enter(state(), "yxr1001", receiver);
        signIn();
        me.props.put("goldcoin", Long.parseLong(coins));
        // 聊天室 tab → 果果大厅 → its tag (the members) → 送礼, 小红 picked, 送礼 below
        tapText("聊天室");
        waitSeconds(2);
        tapText("果果大厅");
        waitSeconds(2);
        tap("iv_tag");
        waitSeconds(1);
        tap("button_right_gift");
        View row = device.findByText("小红");
        while (row.findViewById(com.obdario.R.id.iv_chatroom_user_check) == null) {
            row = (View) row.getParent();
        }
        device.tap(row.findViewById(com.obdario.R.id.iv_chatroom_user_check));
        tap("ll_send_gift");
        waitSeconds(1);
    }

    @Test
    public void giftRefusedWhenCoinsAreShort() {
        openShopFor("10");
        // 跑车 is a 豪华 gift: its tab's page shows it
        tapText("豪华");
        waitSeconds(1);
        tapText("跑车");
        waitSeconds(1);
        tap("gift_btn");
        waitSeconds(2);
        assertTrue(server.requests().contains("g/gift_send.php"));
        assertEquals(10L, me.props.get("goldcoin"));
        assertFalse(receiver.props.containsKey("gifts_received"));
    }
}
