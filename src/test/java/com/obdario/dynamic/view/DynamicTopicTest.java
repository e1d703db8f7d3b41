package com.obdario.dynamic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.obdario.SignedInTestBase;
import stubserver.BlogArea;
import stubserver.State;

/**
 * Topics: the 动态 tab's banner links to a topic (obdario://blog_publish?topic_type=); its page shows
 * the topic's header and the posts published in it; its 发布 button picks a picture and opens the
 * publish page in that topic, with the topic's text limit; the post is published in the topic.
 */
public class DynamicTopicTest extends SignedInTestBase {

    /** The server's banner above the feed (the blog placement's first ad) links to this address. */
    @SuppressWarnings("unchecked")
    private void feedBannerLinksTo(String url) {
        List<Map<String, Object>> ads = (List<Map<String, Object>>) state().area("ads").get("blog");
        assertNotNull("the server's feed banner", ads);
        ads.get(0).put("url", url);
    }

    @Test
    public void browseTopicAndPublishInIt() throws Exception {
        signIn();
        BlogArea.addTopic(state(), "7", "晒晒我们的周末", "你们的周末都去哪儿了", 20);
        State.User other = newUser("13800006666", "山间小溪", "2");
        BlogArea.Blog post = BlogArea.addBlog(state(), other, "周末去露营了", Collections.singletonList("https://img.jy.test/c.jpg"), "");
        post.fields().put("topic_type", "7");
        BlogArea.addBlog(state(), other, "不在话题里的日常", Collections.emptyList(), "");
        feedBannerLinksTo("obdario://blog_publish?topic_type=7");

        tapText("动态");
        waitSeconds(1.5);
        tapIfShown("tv_know"); // the day\'s youth-mode notice over the feed
        tap("banner_ad");
        waitSeconds(1.5);
        assertEquals(DynamicPosterActivity.class, current().getClass());
        assertTrue(server.requests().contains("bg/topic_init.php"));
        assertNotNull(device.findByText("你们的周末都去哪儿了"));
        assertNotNull(device.findByText("周末去露营了"));
        assertEquals(null, device.findByText("不在话题里的日常"));

        // 发布: a picture picked, the publish page in this topic with its text limit (20)
        tap("rel_btn");
        pickFromDevice(188, photo("tent.png"));
        waitSeconds(1);
        assertEquals(Dynamic_PublicActivity.class, current().getClass());
        type("dynamic_publish_edit", "我们在山顶看了一整晚的星星和月亮，太美了吧");
        assertEquals("我们在山顶看了一整晚的星星和月亮，太美了", ((android.widget.TextView) view("dynamic_publish_edit")).getText().toString());
        assertEquals("20/20", ((android.widget.TextView) view("tv_text_nums")).getText().toString());
        tap("rightButton");
        waitSeconds(2);

        List<BlogArea.Blog> mine = BlogArea.blogsOf(state(), me);
        assertEquals(1, mine.size());
        assertEquals("7", mine.get(0).fields().get("topic_type"));
        assertEquals(1, mine.get(0).pictures().size());
        assertEquals("我们在山顶看了一整晚的星星和月亮，太美了", mine.get(0).fields().get("description"));
    }

    /** A link to a topic the server no longer has: the page shows its error panel, and 发布 stays off. */
    @Test
    public void unknownTopicShowsError() {
        signIn();
        feedBannerLinksTo("obdario://blog_publish?topic_type=99");
        tapText("动态");
        waitSeconds(1.5);
        tapIfShown("tv_know"); // the day\'s youth-mode notice over the feed
        tap("banner_ad");
        waitSeconds(1.5);
        assertEquals(DynamicPosterActivity.class, current().getClass());
        assertTrue(server.requests().contains("bg/topic_list.php"));
        assertTrue(view("loadingErrorView").isShown());
        assertTrue(!view("rel_btn").isEnabled());
    }
}
