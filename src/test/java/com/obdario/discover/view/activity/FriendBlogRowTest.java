package com.obdario.discover.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.dynamic.view.Dynamic_Details_Activity;
import com.obdario.nearby.NearbyTestBase;

import org.junit.Test;

import java.util.Collections;

import stubserver.BlogArea;
import stubserver.NearbyArea;
import stubserver.State;

/** 发现 → 好友动态: the feed opens on the posts of those I follow; a followed user's post is opened. */
public class FriendBlogRowTest extends NearbyTestBase {

    @Test
    public void aFollowedUsersPostFromTheFriendBlogRow() {
        State.User hong = user("小红", "2");
        State.User lan = user("小兰", "2");
        BlogArea.addBlog(state(), hong, "周末去看海", Collections.emptyList(), "");
        BlogArea.addBlog(state(), lan, "不关注的人的动态", Collections.emptyList(), "");
        NearbyArea.follow(state(), signedIn("阿明", "1"), hong);

        tapText("发现");
        waitSeconds(1);
        tapText("好友动态");
        waitFor(DynamicListActivity.class);
        waitUntil(() -> device.findByText("周末去看海") != null);
        assertEquals("follow", BlogArea.lastListType(state()));
        tapIfShown("tv_know"); // the day's youth-mode notice over the feed
        assertEquals(null, device.findByText("不关注的人的动态"));
        View list = device.findByText("周末去看海");
        while (!(list instanceof RecyclerView)) {
            list = (View) list.getParent();
        }
        device.tap(device.scrollTo(list, "周末去看海"));
        waitFor(Dynamic_Details_Activity.class);
        assertEquals(Dynamic_Details_Activity.class, current().getClass());
        assertNotNull(device.findByText("小红"));
    }
}
