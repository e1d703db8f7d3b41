package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import com.obdario.SignedInTestBase;
import com.obdario.chat.ChatPeer;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.State;

/**
 * 小红 asks me for a gift (求礼物, "AskForGift", commType 18): 消息 → 小红 → her request → the gift's
 * page (赠送) → sent; a rose's coin is taken and she gets it.
 */
public class ChatAskForGiftTest extends SignedInTestBase {

    /** The server has switched this device's IM to NetEase (type "1"), as in ChatMediaTest. */
    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void anAskedForGiftIsGiven() throws Exception {
        State.User u = newUser("13900000002", "小红", "2");
        ChatPeer hong = new ChatPeer(state(), u);
        signIn();
        me.props.put("goldcoin", 10L);
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        JSONObject rose = new JSONObject().put("id", "1").put("name", "玫瑰").put("price", "1").put("type", "hot")
                .put("anim_type", "0").put("num", "1").put("image", "");
        hong.askForGift(me.id, "送我一朵玫瑰吧", rose, 1);
        waitSeconds(2);

        tapText("消息");
        waitSeconds(1.5);
        tapText("小红");
        waitSeconds(1.5);
        tapText("送我一朵玫瑰吧");
        waitSeconds(1);
        assertEquals(GiftDetailActivity.class, current().getClass());
        tapText("赠送");
        waitSeconds(2);

        assertEquals(9L, ((Number) me.props.get("goldcoin")).longValue());
        @SuppressWarnings("unchecked")
        List<Object> got = (List<Object>) u.props.get("gifts_received");
        assertTrue("小红 got it", got != null && got.size() == 1 && got.get(0).toString().contains("玫瑰"));
    }
}
