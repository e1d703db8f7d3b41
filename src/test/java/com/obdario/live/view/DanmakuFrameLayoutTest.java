package com.obdario.live.view;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.live.entity.UserExt;

import host.AppTestBase;

/** A danmaku item crossing the room. */
public class DanmakuFrameLayoutTest extends AppTestBase {

    @Test
    public void aDanmakuOfAnotherTypeCrossesAsAPlainOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DanmakuFrameLayout layout = new DanmakuFrameLayout(activity);
        activity.setContentView(layout);
        ChatMessage message = new ChatMessage();
        message.setBody("你好");
        message.setUserExt(new UserExt());
        message.getUserExt().barragetype = "5";
        layout.setModel(message);
        assertNotNull(layout.startAnimation());
    }
}
