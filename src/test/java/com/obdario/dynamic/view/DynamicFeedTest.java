package com.obdario.dynamic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import java.util.Collections;

import host.AppTestBase;
import stubserver.BlogArea;
import stubserver.State;

/**
 * The dynamic feed ("动态" tab): a signed-in user sees the posts of others, opens one, comments on
 * it and likes it (a blank comment is not sent, a post is liked once).
 */
public class DynamicFeedTest extends AppTestBase {

    private State.User other;

    @Before
    public void otherUser() {
        other = state().newUser();
        other.nickname = "晚风小鹿";
        other.gender = "2";
        other.isblank = "0";
    }

    /** Signs in and opens the main screen's "动态" tab (DynamicListActivity, indexFrom INDEX_TAB). */
    private void openFeed(String mobile) {
        signIn(mobile);
        tapText("动态");
        waitSeconds(1.5);
        tapIfShown("tv_know"); // the day\'s youth-mode notice over the feed
    }

    /** The feed type of the app's last list request (the tab it opened on). */
    private String lastFeedType() {
        return BlogArea.lastListType(state());
    }

    /** Swipes the list that holds this text until the text is on screen, as a finger does. */
    private void swipeUpTo(String text) {
        android.view.View v = device.findByText(text);
        assertNotNull(text, v);
        android.view.View p = v;
        while (!(p instanceof androidx.recyclerview.widget.RecyclerView)) {
            p = (android.view.View) p.getParent();
        }
        int[] at = new int[2];
        int[] list = new int[2];
        v.getLocationInWindow(at);
        p.getLocationInWindow(list);
        int below = at[1] + v.getHeight() - (list[1] + p.getHeight());
        if (below > 0) {
            p.scrollBy(0, below + 20);
            idle();
        }
    }

    @Test
    public void seePostCommentAndLikeIt() {
        BlogArea.Blog blog = BlogArea.addBlog(state(), other, "今天去爬山了，风景很好", Collections.emptyList(), "");
        openFeed("13800001234");
        assertEquals("new", lastFeedType());
        assertTrue(server.requests().contains("bg/blog_list.php"));
        swipeUpTo("今天去爬山了，风景很好");
        tapText("今天去爬山了，风景很好");
        waitSeconds(1);
        assertEquals(Dynamic_Details_Activity.class, current().getClass());
        assertTrue(server.requests().contains("blognew/blog_detail.php"));

        // a blank comment gets no send button; then a comment is sent
        type("et_input_text", "   ");
        assertNull(view("textSend"));
        type("et_input_text", "好美的风景");
        tap("textSend");
        waitSeconds(1);
        tap("layout_blog_send_gift");
        waitSeconds(1);
        // a post is liked once: the second tap is not sent
        tap("layout_blog_send_gift");
        waitSeconds(1);
        assertEquals(1, Collections.frequency(server.requests(), "blognew/blog_praises.php"));
        assertNotNull(device.findByText("评论 1"));
        assertNotNull(device.findByText("赞 1"));
        assertEquals(1, blog.comments().size());
        assertEquals("好美的风景", blog.comments().get(0).get("content"));
        assertEquals(1, blog.likes().size());
    }

    /** A comment on a post with more comments than one page: the count goes up by one from the total. */
    @Test
    public void commentOnLongThreadCountsTotal() {
        BlogArea.Blog blog = BlogArea.addBlog(state(), other, "周末一起去露营吧", Collections.emptyList(), "");
        for (int i = 1; i <= 60; i++) {
            BlogArea.addComment(state(), blog, other, "第" + i + "条", "", "");
        }
        openFeed("13800001235");
        swipeUpTo("周末一起去露营吧");
        tapText("周末一起去露营吧");
        waitSeconds(1);
        assertNotNull(device.findByText("评论 60"));
        type("et_input_text", "算我一个");
        tap("textSend");
        waitSeconds(1);
        assertEquals(61, blog.comments().size());
        assertNotNull(device.findByText("评论 61"));
    }

    /** A voice post below plain ones, in a row that held a plain post before: its length shows. */
    @Test
    public void voiceLengthShowsInReusedRow() throws Exception {
        BlogArea.Blog voice = BlogArea.addBlog(state(), other, "听我唱一段", Collections.emptyList(), "");
        voice.fields().put("sound", "https://albumcdn.jy.test/blog/song.aac");
        voice.fields().put("soundtime", "75");
        Thread.sleep(5);
        for (int i = 1; i <= 8; i++) {
            BlogArea.addBlog(state(), other, "随手记第" + i + "条", Collections.emptyList(), "");
        }
        openFeed("13800001234");
        android.view.View list = device.findByText("随手记第1条");
        while (!(list instanceof androidx.recyclerview.widget.RecyclerView)) {
            list = (android.view.View) list.getParent();
        }
        android.view.View row = device.scrollTo(list, "听我唱一段");
        assertNotNull(row);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (android.view.View) row.getParent();
        }
        android.widget.TextView length = row.findViewById(app.getResources().getIdentifier("tv_soundTime", "id", app.getPackageName()));
        assertTrue(length.isShown());
        assertEquals("1'15''", length.getText().toString());
    }
}
