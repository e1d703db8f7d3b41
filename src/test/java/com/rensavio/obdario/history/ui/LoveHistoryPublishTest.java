package com.rensavio.obdario.history.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import com.obdario.SignedInTestBase;
import stubserver.State;
import stubserver.StoryArea;
import stubserver.UploadArea;

/**
 * Publishing a love story in two steps: from the story list's 投稿 button, the greeting page, then
 * the partner found by id and the relationship's progress; on the publish page a picture picked
 * from the device and the story text; the picture goes up to the file host and the story is
 * published with it, naming the partner.
 */
public class LoveHistoryPublishTest extends SignedInTestBase {

    @Test
    public void publishStoryWithPicture() {
        State.User partner = newUser("13800008888", "小雨", "2");
        signIn();
        tapText("动态");
        waitSeconds(1.5);
        tapIfShown("tv_know"); // the day\'s youth-mode notice over the feed
        tapText("真实爱情故事");
        waitSeconds(1.5);
        tap("rel_btn");
        waitSeconds(1);
        assertEquals(ShareHappinessActivity.class, current().getClass());
        tap("rel_btn");
        waitSeconds(1);
        assertEquals(ShareHappinessStep2Activity.class, current().getClass());
        type("tv_id", partner.id);
        tap("btn_search");
        waitSeconds(1);
        assertNotNull("the partner found", device.findByText("小雨"));
        tapText("恋爱了");
        waitSeconds(1);
        assertEquals(LoveHistoryPublishActivity.class, current().getClass());
        pickFromDevice(188, photo("us.png"));
        type("editextPublic", "我们在这里认识，一起走过了春夏秋冬");
        tap("textViewSave");
        waitSeconds(3);

        List<StoryArea.Story> all = StoryArea.stories(state());
        assertEquals(1, all.size());
        assertEquals("我们在这里认识，一起走过了春夏秋冬", all.get(0).fields().get("description"));
        assertEquals("2", all.get(0).fields().get("story_status"));
        assertEquals(partner.id, all.get(0).fields().get("to_userid"));
        assertEquals(1, all.get(0).pictures().size());
        assertTrue("the picture is on the file host", UploadArea.file(state(), all.get(0).pictures().get(0)) != null);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aConfigWithNoVideoLimitStillOpensThePublishPage() {
        stubserver.Handler init = server.handler("bg/story_init.php");
        server.register("bg/story_init.php", req -> {
            Map<String, Object> r = (Map<String, Object>) init.handle(req);
            ((Map<String, Object>) r.get("data")).put("video_time_max", "");
            return r;
        });
        State.User partner = newUser("13800008888", "小雨", "2");
        signIn();
        tapText("动态");
        waitSeconds(1.5);
        tapIfShown("tv_know");
        tapText("真实爱情故事");
        waitSeconds(1.5);
        tap("rel_btn");
        waitSeconds(1);
        tap("rel_btn");
        waitSeconds(1);
        type("tv_id", partner.id);
        tap("btn_search");
        waitSeconds(1);
        tapText("恋爱了");
        waitSeconds(1);
        assertEquals(LoveHistoryPublishActivity.class, current().getClass());
    }
}
