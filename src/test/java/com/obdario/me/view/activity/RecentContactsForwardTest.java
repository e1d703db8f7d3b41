package com.obdario.me.view.activity;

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
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;

/**
 * Recent contacts: forwarding 小红's message (long-press → 转发) opens the friends screen on its
 * 最近联系 tab (the server's friend_tabs), which lists the chats I had; 小兰 picked there gets it.
 */
public class RecentContactsForwardTest extends SignedInTestBase {

    /** The server has switched this device's IM to NetEase (type "1"), as in ChatMediaTest. */
    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void forwardToARecentContact() throws Exception {
        ChatPeer hong = new ChatPeer(state(), newUser("13900000002", "小红", "2"));
        ChatPeer lan = new ChatPeer(state(), newUser("13900000003", "小兰", "2"));
        signIn();
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        lan.sendText(me.id, "在吗");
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
        // the screen is on that tab; its page slides in only as frames are drawn, which this host doesn't do
        ViewGroup tabs = (ViewGroup) view("mTabLayout");
        ArrayList<View> tab = new ArrayList<>();
        tabs.findViewsWithText(tab, "最近联系", View.FIND_VIEWS_WITH_TEXT);
        device.tap(tab.get(0));
        waitSeconds(1);
        // her row (the tap is read from its item_layout)
        device.tap(((View) device.findByText("小兰").getParent()).findViewById(com.obdario.R.id.item_layout));
        waitSeconds(1);
        tap("tv_send");
        waitSeconds(2);

        List<JSONObject> got = lan.received();
        assertEquals(1, got.size());
        assertEquals("周六下午三点老地方见", got.get(0).getString("Message"));
        assertEquals(me.id, got.get(0).getString("_from"));
    }
}
