package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;

import com.obdario.SignedInTestBase;
import com.obdario.chat.ChatPeer;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;

/**
 * The chat's input panels with 小红: an emoji picked from the emoji panel goes into the input and
 * out with the text (the quick messages: QuickMessageTest).
 */
public class ChatInputPanelsTest extends SignedInTestBase {

    /** The server has switched this device's IM to NetEase (type "1"), as in ChatMediaTest. */
    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void anEmojiIsSent() throws Exception {
        ChatPeer hong = new ChatPeer(state(), newUser("13900000002", "小红", "2"));
        signIn();
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        hong.sendText(me.id, "在吗");
        waitSeconds(2);
        tapText("消息");
        waitSeconds(1.5);
        tapText("小红");
        waitSeconds(1.5);

        // the emoji panel opens under the input; an emoji goes in after the typed text
        type("newchat_input", "你好");
        tap("imageEmoji");
        waitSeconds(0.5);
        assertEquals(View.VISIBLE, view("toolPanel").getVisibility());
        TextView emoji = (TextView) view("tv_emoji");
        assertNotNull("the panel shows emojis", emoji);
        String face = emoji.getText().toString();
        assertFalse(face.isEmpty());
        device.tap(emoji);
        idle();
        assertEquals("你好" + face, ((EditText) view("newchat_input")).getText().toString());
        tap("newchat_send");
        waitSeconds(1.5);
        JSONObject got = hong.received().get(0);
        assertEquals("LongText", got.getString("MsgType"));
        assertEquals("你好" + face, got.getString("Message"));
        // a second tap closes the panel
        tap("imageEmoji");
        idle();
        assertEquals(View.GONE, current().findViewById(com.obdario.R.id.toolPanel).getVisibility());

    }
}
