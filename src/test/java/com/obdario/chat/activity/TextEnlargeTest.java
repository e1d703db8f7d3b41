package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Collections;

import org.junit.Test;

import android.view.View;

import com.obdario.SignedInTestBase;
import com.obdario.chat.ChatPeer;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;

/** Enlarged text: a double tap on 小红's message in our chat opens it full screen (TextEnlargeActivity). */
public class TextEnlargeTest extends SignedInTestBase {

    /** The server has switched this device's IM to NetEase (type "1"), as in ChatMediaTest. */
    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void aDoubleTappedMessageIsEnlarged() throws Exception {
        ChatPeer hong = new ChatPeer(state(), newUser("13900000002", "小红", "2"));
        signIn();
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        hong.sendText(me.id, "晚安好梦");
        waitSeconds(2);

        tapText("消息");
        waitSeconds(1.5);
        tapText("小红");
        waitSeconds(1.5);
        View text = device.findByText("晚安好梦");
        device.doubleTap(text);
        waitSeconds(1);

        assertEquals(TextEnlargeActivity.class, current().getClass());
        assertNotNull(device.findByText("晚安好梦"));
    }
}
