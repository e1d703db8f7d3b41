package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

import com.obdario.SignedInTestBase;

import stubserver.State;

/**
 * Gifts in a chat room: the member list's gift button opens the gift shop for the picked members
 * (userId "[id]", room_id); a gift is picked, its detail shown, and sent.
 */
public class GiftShopActivityTest extends SignedInTestBase {

    private State.User receiver;

    private void openShopFor(String coins) {
        receiver = newUser("13800000002", "小红", "2");
        signIn();
        me.props.put("goldcoin", Long.parseLong(coins));
        start(GiftShopActivity.class, "userId", "[" + receiver.id + "]", "room_id", "1002");
        waitSeconds(1);
    }

    @Test
    public void sendGiftInRoomDebitsTheSender() {
        openShopFor("100");
        assertTrue(server.requests().contains("g/gift_list.php"));
        tapText("爱心");
        waitSeconds(1);
        assertEquals(GiftDetailActivity.class, current().getClass());

        tap("gift_btn");
        waitSeconds(2);
        assertTrue(server.requests().contains("g/gift_send.php"));
        assertEquals(48L, me.props.get("goldcoin"));
        List<?> got = (List<?>) receiver.props.get("gifts_received");
        assertEquals(1, got.size());
        assertTrue(got.get(0).toString().contains("name=爱心"));
    }
}
