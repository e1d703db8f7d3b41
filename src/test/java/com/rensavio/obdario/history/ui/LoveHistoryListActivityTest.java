package com.rensavio.obdario.history.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Collections;

import com.obdario.SignedInTestBase;
import com.obdario.live.player.activity.PLVideoTextureViewActivity;
import stubserver.StartArea;
import stubserver.State;
import stubserver.StoryArea;

/**
 * Love-history stories: from the 动态 tab's "真实爱情故事" header a signed-in user browses the
 * stories, opens one with its comments and sends a blessing.
 */
public class LoveHistoryListActivityTest extends SignedInTestBase {

    @Test
    public void browseOpenAndComment() {
        State.User other = newUser("13800006666", "晚风小鹿", "2");
        StoryArea.Story story = StoryArea.addStory(state(), other, "我们在这里相识相爱，终于走到了一起", "4", Collections.emptyList(), "");
        StoryArea.addComment(state(), story, other, "谢谢大家的祝福");
        signIn();

        tapText("动态");
        waitSeconds(1.5);
        tapIfShown("tv_know"); // the day\'s youth-mode notice over the feed
        tapText("真实爱情故事");
        waitSeconds(1.5);
        assertEquals(LoveHistoryListActivity.class, current().getClass());
        assertTrue(server.requests().contains("bg/story_init.php"));
        assertTrue(server.requests().contains("bg/story_list.php"));

        tapText("我们在这里相识相爱，终于走到了一起");
        waitSeconds(1.5);
        assertEquals(LoveHistoryDetailActivity.class, current().getClass());
        assertTrue(server.requests().contains("bg/story_comment_list.php"));
        // the comments are below the story: swiped up to them
        view("recyclerView").scrollBy(0, 5000);
        idle();
        assertNotNull("the story's comment", device.findByText("谢谢大家的祝福"));

        type("et_input_text", "百年好合");
        tap("textSend");
        waitSeconds(1);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, story.comments().size());
        assertEquals("百年好合", story.comments().get(1).get("content"));
        assertEquals(me.id, story.comments().get(1).get("userid"));
    }

    /** A story's video: its cover in the story's page opens the video player (Aliyun), which plays it. */
    @Test
    public void playAStorysVideo() {
        String video = "https://albumcdn.jy.test/story/wedding.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(5000, 0));
        StartArea.videoType(state(), "2");
        State.User other = newUser("13800006666", "晚风小鹿", "2");
        StoryArea.addStory(state(), other, "我们的婚礼视频，谢谢大家", "4",
                Collections.singletonList("https://albumcdn.jy.test/story/wedding.jpg"), video);
        signIn();
        tapText("动态");
        waitSeconds(1.5);
        tapIfShown("tv_know"); // the day\'s youth-mode notice over the feed
        tapText("真实爱情故事");
        waitSeconds(1.5);
        tapText("我们的婚礼视频，谢谢大家");
        waitFor(LoveHistoryDetailActivity.class);
        // the story's page is drawn again when its details arrive: tapped until the player shows
        for (int i = 0; i < 20 && current() instanceof LoveHistoryDetailActivity; i++) {
            device.tap(waitForView("imageViewVideoCoverPlay", 10));
            waitSeconds(0.5);
        }
        assertEquals(PLVideoTextureViewActivity.class, current().getClass());
        assertEquals(video, ((PLVideoTextureViewActivity) current()).mBlogList.get(0).getVideo_url());
        // the player's first frame hides the page's cover
        View cover = ((ViewGroup) view("view_pager")).getChildAt(0).findViewById(com.obdario.R.id.iv_bg);
        waitUntil(() -> cover.getVisibility() != View.VISIBLE);
        assertEquals("playing: the cover is hidden", View.GONE, cover.getVisibility());
    }
}
