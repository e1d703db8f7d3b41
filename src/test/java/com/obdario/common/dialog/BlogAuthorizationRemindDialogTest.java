package com.obdario.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

import com.obdario.SignedInTestBase;
import com.obdario.view.activity.MainTabActivity;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.BlogArea;
import stubserver.State;

/**
 * A post authorization prompt: another user publishes a post sharing the signed-in user's video;
 * the server asks the user over IM (blog_authorization_remind), the prompt shows over the main
 * screen with the server's message, and agreeing tells the server (st./set_blog_authorization.php).
 */
public class BlogAuthorizationRemindDialogTest extends SignedInTestBase {

    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void agreeToAPostSharingMyVideo() {
        State.User hong = newUser("13800000002", "小红", "2");
        signIn();
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        waitFor(MainTabActivity.class);

        BlogArea.Blog post = BlogArea.share(state(), hong, me, "看我录的直播", "https://oss.jy.test/video/1.mp4");
        waitSeconds(2);
        assertNotNull(device.findByText("小红发布的日常分享了你的视频，是否同意展示？"));
        assertEquals("", BlogArea.authorization(state(), post, me));

        tapText("同意");
        waitSeconds(1);
        assertTrue(server.requests().contains("st/set_blog_authorization.php"));
        assertEquals("1", BlogArea.authorization(state(), post, me));
    }
}
