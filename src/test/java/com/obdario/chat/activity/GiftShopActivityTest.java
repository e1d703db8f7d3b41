package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.view.View;

import java.util.List;

import com.obdario.SignedInTestBase;

import stubserver.RoomArea;
import stubserver.State;

/**
 * Gifts in a chat room: the member list's gift button opens the gift shop for the picked members
 * (userId "[id]", room_id); a gift is picked, its detail shown, and sent.
 */
public class GiftShopActivityTest extends SignedInTestBase {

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
