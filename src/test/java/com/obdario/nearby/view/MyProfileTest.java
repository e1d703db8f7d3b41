package com.obdario.nearby.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.nearby.ProfileTestBase;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;

import stubserver.AlbumArea;
import stubserver.BlogArea;
import stubserver.State;

/** My own profile, from the Me tab's header: my posts and my album in its sections, and my posts' list behind them. */
public class MyProfileTest extends ProfileTestBase {

    @Test
    public void myProfileShowsMyPostsAndPhotos() {
        State.User me = signedIn("阿明", "1");
        BlogArea.addBlog(state(), me, "我的第一条日常", Collections.singletonList("https://albumcdn.jy.test/p.jpg"), "");
        AlbumArea.add(state(), me, new byte[] {1, 2, 3}, "我的照片", false);
        tapText("我的");
        waitSeconds(1);
        tapIfShown("tv_know");
        tap("rel_bg");
        waitSeconds(1.5);
        assertEquals(UserInfoDetailActivity.class, current().getClass());

        Map<String, String> s = sections();
        assertTrue(s.toString(), s.get("UserinfoMessageBean").contains("阿明"));
        assertTrue(s.toString(), s.get("UserinfoAlbumBlogBean").contains("最近日常(1)"));
        assertTrue(s.toString(), s.values().toString().contains("个人相册(1)"));

        // the user scrolls to the posts row and opens it: the list of my posts
        RecyclerView rv = (RecyclerView) view("userinfo_recyclerView");
        rv.scrollToPosition(1);
        idle();
        tapText("最近日常(1)");
        waitSeconds(1.5);
        assertEquals("DynamicListActivity", current().getClass().getSimpleName());
        assertNotNull(device.findByText("我的第一条日常"));
    }
}
