package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Collections;

import org.junit.Test;

import android.widget.EditText;

import com.obdario.SignedInTestBase;
import com.obdario.chat.ChatPeer;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;

/**
 * Searching messages: from the message list's search bar I type a word of 小红's message; her
 * chat is listed under 聊天记录 with the message, and tapping it opens our chat.
 */
public class ChatSearchTest extends SignedInTestBase {

    /** The server has switched this device's IM to NetEase (type "1"), as in ChatMediaTest. */
    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void aWordFindsTheChatThatSaidIt() throws Exception {
        ChatPeer hong = new ChatPeer(state(), newUser("13900000002", "小红", "2"));
        ChatPeer lan = new ChatPeer(state(), newUser("13900000003", "小兰", "2"));
        signIn();
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        // the search reads long texts (commType 7), as the first commit's 1:1 chat sends a typed text
        hong.sendText(me.id, "周六下午三点老地方见");
        lan.sendText(me.id, "早上好");
        waitSeconds(2);

        tapText("消息");
        waitSeconds(1.5);
        tap("ll_message_search");
        waitSeconds(1);
        assertEquals(MessageSearchActivity.class, current().getClass());
        type("et_search", "老地方");
        waitSeconds(1.5);
        assertNotNull(device.findByText("聊天记录"));
        assertNotNull(device.findByText("小红"));
        assertEquals(null, device.findByText("小兰"));
        tap("rel_search_title");
        waitSeconds(1.5);

        assertEquals(NewChatActivity.class, current().getClass());
        assertEquals(hong.user.id, NewChatActivity.friendId);
        assertNotNull(device.findByText("周六下午三点老地方见"));
    }

    @Test
    public void aTextTypedWhileASearchRunsIsSearchedToo() throws Exception {
        ChatPeer hong = new ChatPeer(state(), newUser("13900000002", "小红", "2"));
        ChatPeer lan = new ChatPeer(state(), newUser("13900000003", "小兰", "2"));
        signIn();
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        hong.sendText(me.id, "周六下午三点老地方见");
        lan.sendText(me.id, "早上好");
        waitSeconds(2);

        tapText("消息");
        waitSeconds(1.5);
        tap("ll_message_search");
        waitSeconds(1);
        // typed quickly: the text changes again before the answer to the first text is shown
        EditText search = (EditText) view("et_search");
        search.setText("早上");
        Thread.sleep(500);
        search.setText("老地方");
        waitSeconds(1.5);
        assertNotNull(device.findByText("小红"));
        assertEquals(null, device.findByText("小兰"));
    }
}
