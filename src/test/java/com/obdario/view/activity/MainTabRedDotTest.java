package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.Map;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;

import com.obdario.SignedInTestBase;
import com.obdario.chat.ChatPeer;
import com.obdario.view.custom.TabView;
import com.obdario.control.init.AppData;
import com.obdario.R;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;

import stubserver.Handler;

/**
 * The bottom tabs' marks: a tab the server flags "new" (abc.php button_tabs) shows its red dot
 * until the user opens it (marked seen); the 消息 tab shows no count while nothing is unread, and
 * counts a message that arrives.
 */
@SuppressWarnings("unchecked")
public class MainTabRedDotTest extends SignedInTestBase {

    private Handler config;

    @Test
    public void newTabDotUntilOpened() {
        config = server.handler("ds/abc.php");
        server.register("ds/abc.php", req -> {
            Map<String, Object> r = (Map<String, Object>) config.handle(req);
            Object tabs = r.get("button_tabs");
            if (tabs instanceof String) {
                r.put("button_tabs", ((String) tabs).replace("\"name\":\"chat_room\",\"title\":\"聊天室\",\"flag\":\"\"",
                        "\"name\":\"chat_room\",\"title\":\"聊天室\",\"flag\":\"new\""));
            }
            return r;
        });
        Activity main = signIn(MOBILE);
        me = state().userByMobile(null, MOBILE);
        assertEquals(View.VISIBLE, tab(main, TabView.CHAT_ROOM).getIv_red_point().getVisibility());
        assertEquals(View.GONE, tab(main, TabView.MY).getIv_red_point().getVisibility());
        TabView message = tab(main, TabView.MESSAGE);
        assertEquals(View.GONE, message.findViewById(R.id.tv_new_count).getVisibility());

        // opening the flagged tab marks it seen (the dot is not made again for it)
        assertEquals(0, AppData.getIntegerData("maintab_red_point_chat_room", 0));
        tapText("聊天室");
        assertEquals(1, AppData.getIntegerData("maintab_red_point_chat_room", 0));
    }

    /** The server has switched this device's IM to NetEase (type "1"), as in the chat tests. */
    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    /** A message that arrives while I am on another tab counts on the 消息 tab. */
    @Test
    public void arrivingMessageCountsOnTheMessageTab() throws Exception {
        Activity main = signIn(MOBILE);
        ChatPeer hong = new ChatPeer(state(), newUser("13900000002", "小红", "2"));
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        hong.sendText(state().userByMobile(null, MOBILE).id, "你好");
        waitSeconds(2);
        TextView count = tab(main, TabView.MESSAGE).findViewById(R.id.tv_new_count);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("1", count.getText().toString());
    }

    private static TabView tab(Activity main, String name) {
        TabView[] found = new TabView[1];
        walk(main.getWindow().getDecorView(), name, found);
        return found[0];
    }

    private static void walk(View v, String name, TabView[] found) {
        if (v instanceof TabView && ((TabView) v).getmInfo() != null && name.equals(((TabView) v).getmInfo().getName())) {
            found[0] = (TabView) v;
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount() && found[0] == null; i++) {
                walk(((ViewGroup) v).getChildAt(i), name, found);
            }
        }
    }

    @After
    public void restore() {
        if (config != null) {
            server.register("ds/abc.php", config);
        }
    }
}
