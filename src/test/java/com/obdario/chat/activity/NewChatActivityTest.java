package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import android.graphics.Rect;

import com.obdario.chat.ChatPeer;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.RecentMessage;
import com.rensavio.im.common.RensaVioIMManager;

import host.AppTestBase;
import host.Host;
import stubserver.State;

/**
 * 1:1 chat between the signed-in user and another user (played by the test at the IM cloud):
 * a text typed in NewChatActivity (opened from the nearby list's profile, 私聊) reaches the other user, and the other user's message shows in
 * the recent list with its unread count and in the chat when it opens.
 */
public class NewChatActivityTest extends AppTestBase {
    static final String MOBILE = "13800000001";

    /**
     * The server has switched this device's IM to NetEase (type "1", what RensaVioIMManager.setIMModel
     * keeps); a fresh install keeps type "0" (SIP only), whose native transport this host has not.
     */
    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    /** Signs in, then the IM logs in as the app does on coming to the foreground. */
    private State.User me() {
        signIn(MOBILE);
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        return state().userByMobile("86", MOBILE);
    }

    private ChatPeer peer(String nickname) {
        State.User u = state().newUser();
        u.mobile = "13900000002";
        u.nickname = nickname;
        u.gender = "2";
        u.birthday = "1996-05-01";
        u.isblank = "0";
        u.props.put("lat", 39.91);
        u.props.put("lng", 116.40);
        return new ChatPeer(state(), u);
    }

    /** The main screen's nearby list → this user's profile → 私聊: the chat with them. */
    private NewChatActivity openChatWith(String nickname) {
        tapText(nickname);
        waitSeconds(1);
        tap("ll_chat");
        waitSeconds(1);
        return (NewChatActivity) current();
    }

    @Test
    public void textGoesToTheOtherUserAndBlankTextIsNot() throws Exception {
        ChatPeer bob = peer("Bob");
        State.User me = me();
        NewChatActivity chat = openChatWith("Bob");
        // a blank text is not sent
        type("newchat_input", "   ");
        tap("newchat_send");
        waitSeconds(1);
        assertTrue(bob.received().isEmpty());
        assertEquals(0, chat.mAdapter.getCount());
        assertTrue(server.requests().stream().noneMatch(r -> r.equals("im/nim_send.php")));

        type("newchat_input", "hello bob");
        tap("newchat_send");
        waitSeconds(2);

        List<JSONObject> got = bob.received();
        assertEquals(1, got.size());
        assertEquals("hello bob", got.get(0).getString("Message"));
        assertEquals(me.id, got.get(0).getString("_from"));
        assertEquals("the message shows in my chat", 1, chat.mAdapter.getCount());
        Rect list = new Rect(), at = new Rect();
        assertTrue("its words show in the list as it stands", chat.findViewById(com.obdario.R.id.newchat_list).getGlobalVisibleRect(list)
                && device.findByText("hello bob").getGlobalVisibleRect(at) && list.contains(at));
    }

    @Test
    public void messageWhileAwayIsUnreadInTheRecentListUntilTheChatOpens() {
        State.User me = me();
        ChatPeer bob = peer("Bob");
        bob.sendText(me.id, "ping");
        waitSeconds(3);

        RecentMessageDao recent = RecentMessageDao.getInstance(me.id);
        RecentMessage r = recent.getRecentMessageByUserId(bob.user.id);
        assertNotNull("Bob is in the recent list", r);
        assertEquals(1, recent.getNewNum(bob.user.id));

        // the 消息 tab's recent list → Bob's row
        tapText("消息");
        waitSeconds(1);
        tapText("Bob");
        waitSeconds(1);
        assertEquals(NewChatActivity.class, current().getClass());
        assertNotNull(device.findByText("ping"));
        assertEquals(0, recent.getNewNum(bob.user.id));
    }
}
