package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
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
 * The quick replies above the chat's input: a new chat with 小红 (from her profile's 私聊) shows
 * three of my quick messages (ms./get_quick_message.php, through ChatPresenter); a tapped one goes
 * to her and the strip closes. A chat that already has messages shows no strip.
 */
public class QuickReplyStripTest extends SignedInTestBase {

    private static final List<String> SERVER_QUICK = Arrays.asList("你好呀，很高兴认识你", "在忙什么呢？", "可以聊聊吗？");

    /** The server has switched this device's IM to NetEase (type "1"), as in ChatMediaTest. */
    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void aQuickReplyFromTheStripIsSentInANewChat() throws Exception {
        State.User u = newUser("13900000002", "小红", "2");
        u.avatar = "http://p.jy.test/hong.png";
        u.props.put("lat", 39.91);
        u.props.put("lng", 116.40);
        ChatPeer hong = new ChatPeer(state(), u);
        signIn();
        waitSeconds(1.5);
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);

        tapText("小红");
        waitSeconds(1.5);
        tap("ll_chat");
        waitSeconds(1.5);
        assertEquals(NewChatActivity.class, current().getClass());
        RecyclerView strip = (RecyclerView) view("recyclerView_quick_msg");
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(3, strip.getAdapter().getItemCount());
        TextView first = strip.getChildAt(0).findViewById(com.obdario.R.id.tv_quick_msg);
        String text = first.getText().toString();
        assertTrue(text, SERVER_QUICK.contains(text));

        device.tap(first);
        waitSeconds(1.5);
        List<JSONObject> got = hong.received();
        assertEquals(1, got.size());
        assertEquals("LongText", got.get(0).getString("MsgType"));
        assertEquals(text, got.get(0).getString("Message"));
        assertEquals(View.GONE, strip.getVisibility());

        // the chat again, now with a message: no strip
        back();
        waitSeconds(1);
        tap("ll_chat");
        waitSeconds(1.5);
        assertEquals(NewChatActivity.class, current().getClass());
        assertEquals(View.GONE, current().findViewById(com.obdario.R.id.recyclerView_quick_msg).getVisibility());
    }
}
