package com.obdario.dynamic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obdario.SignedInTestBase;
import com.tencent.tauth.Tencent;

import org.junit.Test;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.BlogArea;
import stubserver.ShareArea;
import stubserver.State;

/**
 * Sharing a video post as a link: without share_type in the server's start config (this server's
 * default) the full-screen post's share button offers the targets and QQ sends the post's share
 * text; QQ reports it sent and the server records a QQ share of that post (mb./share_log
 * qq_friend with the post's id).
 */
public class DynamicVideoLinkShareTest extends SignedInTestBase {

    /** Opens the other user's video post from the feed, full screen. */
    private void openVideoPost(String text) {
        tapText("动态");
        waitSeconds(1.5);
        android.view.View row = device.findByText(text);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (android.view.View) row.getParent();
        }
        device.tap(row.findViewById(app.getResources().getIdentifier("fl_video", "id", app.getPackageName())));
        waitFor(DynamicScrollActivity.class);
    }

    @Test
    public void videoPostSharedAsLinkToQq() {
        DynamicVideoShareTest.feedWithShareText(server);
        State.User other = newUser("13800007777", "江边的风", "2");
        BlogArea.Blog post = BlogArea.addBlog(state(), other, "江边的晚霞", Collections.singletonList("https://albumcdn.jy.test/blog/river.jpg"),
                "https://albumcdn.jy.test/blog/river.mp4");
        signIn();
        openVideoPost("江边的晚霞");

        tap("layout_blog_share");
        waitFor(BlogShareView.class);
        Tencent.nextShare = "complete";
        tapText("QQ");
        waitSeconds(1.5);
        assertTrue(!server.requests().contains("sr/watermark.php"));
        List<Map<String, Object>> shares = ShareArea.shares(me);
        assertEquals(1, shares.size());
        assertEquals("qq_friend", shares.get(0).get("type"));
        assertEquals(post.id, shares.get(0).get("blog_id"));
    }
}
