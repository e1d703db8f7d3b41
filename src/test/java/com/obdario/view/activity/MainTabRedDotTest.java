package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;

import com.obdario.SignedInTestBase;
import com.obdario.view.custom.TabView;
import com.obdario.control.init.AppData;
import com.obdario.R;

import stubserver.Handler;

/**
 * The bottom tabs' marks: a tab the server flags "new" (abc.php button_tabs) shows its red dot
 * until the user opens it (marked seen); the 消息 tab shows no count while nothing is unread.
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
