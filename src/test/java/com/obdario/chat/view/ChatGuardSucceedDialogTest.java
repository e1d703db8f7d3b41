package com.obdario.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import java.util.Collections;

import org.junit.Test;

import com.obdario.SignedInTestBase;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.GuardArea;
import stubserver.Handler;
import stubserver.Reply;
import stubserver.State;

/**
 * Guarding a user from her profile: a gift from the profile's gift panel makes me her guard angel
 * (GuardArea), the server tells me so over IM (become_guard), and the guard success dialog shows
 * with her name and my guard level.
 */
public class ChatGuardSucceedDialogTest extends SignedInTestBase {

    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void aGiftFromHerProfileMakesMeHerGuard() {
        State.User hong = newUser("13800000002", "小红", "2");
        hong.props.put("lat", 39.91);
        hong.props.put("lng", 116.40);
        signIn();
        me.props.put("goldcoin", 1000L);
        RensaVioIMManager.getInstance().loginIM();
        waitUntil(() -> device.findByText("小红") != null);
        tapText("小红");
        waitSeconds(1);
        tap("gift_svg");
        waitSeconds(1);
        tapText("爱心");
        tap("btn_live_send_gift");
        waitUntil(() -> device.findByText("守护Lv1") != null);
        assertEquals(me, GuardArea.angel(state(), hong));
        assertNotNull(device.findByText("守护Lv1"));
        assertEquals("恭喜你成为小红的守护者", ((TextView) device.findById("guardian_hint_tv")).getText().toString());
        // once the animation has played, a tap anywhere closes it
        waitSeconds(1.5);
        tap("all_layout");
        assertNull(device.findByText("守护Lv1"));
    }

    /** The guard animation can't be had from the server: the dialog still shows, without it. */
    @Test
    public void theDialogShowsWhenItsAnimationDoesNotLoad() {
        Handler animation = server.handler("f/svga/shouhu.svga");
        server.register("f/svga/shouhu.svga", req -> new Reply.Raw(404, "text/plain", new byte[0]));
        try {
            State.User hong = newUser("13800000002", "小红", "2");
            hong.props.put("lat", 39.91);
            hong.props.put("lng", 116.40);
            signIn();
            me.props.put("goldcoin", 1000L);
            RensaVioIMManager.getInstance().loginIM();
            waitUntil(() -> device.findByText("小红") != null);
            tapText("小红");
            waitSeconds(1);
            tap("gift_svg");
            waitSeconds(1);
            tapText("爱心");
            tap("btn_live_send_gift");
            waitUntil(() -> device.findByText("守护Lv1") != null);
            assertNotNull(device.findByText("守护Lv1"));
            assertEquals("恭喜你成为小红的守护者", ((TextView) device.findById("guardian_hint_tv")).getText().toString());
        } finally {
            server.register("f/svga/shouhu.svga", animation);
        }
    }
}
