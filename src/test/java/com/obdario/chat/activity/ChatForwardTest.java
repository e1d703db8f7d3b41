package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import android.view.View;
import android.view.ViewGroup;

import com.obdario.SignedInTestBase;
import com.obdario.chat.ChatPeer;
import com.obdario.me.view.activity.FriendsActivity;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.NearbyArea;
import stubserver.State;

/**
 * Forwarding a message: in my chat with 小红 I long-press her message → 转发, pick 阿明 (my friend:
 * we follow each other) in the friends list and send; the message goes to 阿明 and his chat opens.
 */
public class ChatForwardTest extends SignedInTestBase {

    /** The server has switched this device's IM to NetEase (type "1"), as in ChatMediaTest. */
    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    /** The friends list's tab with this title (the screen's title says 好友 too). */
    private View tab(String title) {
        ViewGroup tabs = (ViewGroup) view("mTabLayout");
        ArrayList<View> found = new ArrayList<>();
        tabs.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void aMessageIsForwardedToAnotherFriend() throws Exception {
        ChatPeer hong = new ChatPeer(state(), newUser("13900000002", "小红", "2"));
        State.User friend = newUser("13800000083", "阿明", "1");
        ChatPeer ming = new ChatPeer(state(), friend);
        signIn();
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        NearbyArea.follow(state(), me, friend);
        NearbyArea.follow(state(), friend, me);
        hong.sendText(me.id, "周六下午三点老地方见");
        waitSeconds(2);

        tapText("消息");
        waitSeconds(1.5);
        tapText("小红");
        waitSeconds(1.5);
        device.findByText("周六下午三点老地方见").performLongClick();
        idle();
        tapText("转发");
        waitSeconds(2);
        assertEquals(FriendsActivity.class, current().getClass());
        device.tap(tab("好友"));
        waitSeconds(1.5);
        // the pager's page slides in only as frames are drawn, which this host doesn't do: 阿明's
        // row is tapped where the list has it
        View row = device.findByText("阿明");
        while (row.getId() != com.obdario.R.id.item_layout) {
            row = (View) row.getParent();
        }
        device.tap(row);
        waitSeconds(1);
        tap("tv_send");
        waitSeconds(2);

        assertEquals("阿明's chat opens", NewChatActivity.class, current().getClass());
        assertEquals(friend.id, NewChatActivity.friendId);
        List<JSONObject> got = ming.received();
        assertEquals(1, got.size());
        assertEquals("LongText", got.get(0).getString("MsgType"));
        assertEquals("周六下午三点老地方见", got.get(0).getString("Message"));
        assertEquals(me.id, got.get(0).getString("_from"));
    }
}
