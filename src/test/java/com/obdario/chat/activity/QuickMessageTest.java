package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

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
 * The chat's 快捷消息 button: the half-screen list shows the server's quick messages, a message
 * the user adds is kept by the server and listed, and a tapped one is sent in the open chat (a chat
 * opened from the nearby list's profile, 私聊).
 */
public class QuickMessageTest extends SignedInTestBase {

    /** The device's IM is NetEase, as in NewChatActivityTest. */
    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void addAndSendAQuickMessage() throws Exception {
        State.User u = newUser("13900000002", "Bob", "2");
        u.props.put("lat", 39.91);
        u.props.put("lng", 116.40);
        ChatPeer bob = new ChatPeer(state(), u);
        signIn();
        waitSeconds(1.5);
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);

        // the main screen's nearby list → Bob's profile → 私聊
        tapText("Bob");
        waitSeconds(1.5);
        tap("ll_chat");
        waitSeconds(1.5);
        assertEquals(NewChatActivity.class, current().getClass());
        tap("quick_message_btn");
        waitSeconds(1);
        assertEquals(HalfMessageBottomActivity.class, current().getClass());
        assertNotNull(device.findByText("在忙什么呢？"));

        // an empty text is refused by the dialog; a text is added on the server and listed
        tap("addNewTv");
        tap("confirmTv");
        assertTrue(((List<?>) me.props.getOrDefault("quick_messages", Collections.emptyList())).isEmpty());
        type("et_input", "周末一起去爬山吗");
        tap("confirmTv");
        waitSeconds(1);
        assertEquals("周末一起去爬山吗", ((List<String[]>) me.props.get("quick_messages")).get(0)[1]);
        assertNotNull(device.findByText("周末一起去爬山吗"));

        tapText("周末一起去爬山吗");
        waitSeconds(2);
        assertEquals(NewChatActivity.class, current().getClass());
        List<JSONObject> got = bob.received();
        assertEquals(1, got.size());
        assertEquals("周末一起去爬山吗", got.get(0).getString("Message"));
    }

    /** A long press on a quick message opens its actions (发送); it sends nothing and the list stays open. */
    @Test
    public void aLongPressedQuickMessageIsNotSent() throws Exception {
        State.User u = newUser("13900000002", "Bob", "2");
        u.props.put("lat", 39.91);
        u.props.put("lng", 116.40);
        ChatPeer bob = new ChatPeer(state(), u);
        signIn();
        waitSeconds(1.5);
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        tapText("Bob");
        waitSeconds(1.5);
        tap("ll_chat");
        waitSeconds(1.5);
        tap("quick_message_btn");
        waitSeconds(1);

        // a finger held on the row past the long-press time, then lifted
        View row = device.findByText("在忙什么呢？");
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float x = at[0] + row.getWidth() / 2f;
        float y = at[1] + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        row.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        waitSeconds(1);
        row.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        waitSeconds(1.5);

        assertNotNull(device.findByText("发送"));
        assertEquals(HalfMessageBottomActivity.class, current().getClass());
        assertTrue(bob.received().isEmpty());
    }
}
