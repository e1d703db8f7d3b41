package com.obdario.dynamic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import com.obdario.SignedInTestBase;
import stubserver.BlogArea;
import stubserver.Reply;
import stubserver.State;

/**
 * Notices: another user comments on my post; from the 动态 tab's notice bell I see who said what
 * on which post.
 */
public class DynamicNoticeListActivityTest extends SignedInTestBase {

    @Test
    public void seeCommentOnMyPost() {
        signIn();
        BlogArea.Blog mine = BlogArea.addBlog(state(), me, "周末去海边", Collections.emptyList(), "");
        State.User other = newUser("13800005555", "小海豚", "2");
        BlogArea.addComment(state(), mine, other, "海边真好看", "", "");

        tapText("动态");
        waitSeconds(1.5);
        tapIfShown("tv_know"); // the day\'s youth-mode notice over the feed
        tap("iv_left3");
        waitSeconds(1.5);
        assertEquals(DynamicNoticeListActivity.class, current().getClass());
        assertTrue(server.requests().contains("bg/blog_noticelist.php"));
        assertNotNull(device.findByText("小海豚"));
        assertNotNull(device.findByText("海边真好看"));
        assertNotNull(device.findByText("周末去海边"));
    }

    /** The notice list cannot be had: the server's reason is shown, not an endless empty page. */
    @Test
    public void noticeListErrorIsShown() {
        signIn();
        server.register("bg/blog_noticelist.php", req -> Reply.err(500, "消息加载失败"));

        tapText("动态");
        waitSeconds(1.5);
        tapIfShown("tv_know"); // the day\'s youth-mode notice over the feed
        tap("iv_left3");
        waitSeconds(1.5);
        assertEquals(DynamicNoticeListActivity.class, current().getClass());
        assertEquals("消息加载失败", ShadowToast.getTextOfLatestToast());
    }
}
