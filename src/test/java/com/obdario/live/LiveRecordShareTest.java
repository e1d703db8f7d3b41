package com.obdario.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;

import com.obdario.SignedInTestBase;
import com.obdario.live.asynctask.LiveUpSrceenVdieoAsyncTask;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.live.player.activity.PlaybackActivity;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import host.ShadowScreenCapture;
import stubserver.BlogArea;
import stubserver.LiveArea;
import stubserver.Reply;
import stubserver.State;
import stubserver.UploadArea;

/**
 * Sharing a recording of a live room: a viewer in 小红's room taps the record button, 录制 (the
 * capture screen allowed), records three seconds (the recorder's clock) and stops; the share page opens with the
 * recording and the room's recording is told to the server (lv./screen_success.php); a share tap (动态)
 * uploads the recording (bg./upload.php) and posts it in my feed (bg./blog_publish.php).
 */
@Config(shadows = {ShadowScreenCapture.Manager.class, ShadowScreenCapture.Projection.class,
        ShadowScreenCapture.Codec.class, ShadowScreenCapture.Muxer.class})
public class LiveRecordShareTest extends SignedInTestBase {

    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void shareARecordingOfTheRoom() {
        State.User hong = newUser("13800000002", "小红", "2");
        LiveArea.Room room = LiveArea.open(state(), hong, "小红的直播间");
        signIn();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        openMeMenu("直播");
        waitSeconds(2);
        tap("iv_live_pic");
        waitSeconds(2);
        assertEquals(PlaybackActivity.class, current().getClass());

        tap("rel_live_content_root");
        tap("iv_small_video_button");
        tapText("录制");
        // the recorder's clock (frames' times) shows three seconds recorded
        waitUntil(() -> device.findByText("00:03") != null);
        tapText("停止");
        waitForView("layout_screen_video_total", 10);
        waitUntil(() -> !room.recordings.isEmpty());
        assertEquals(Collections.singletonList(me.id), room.recordings);

        tap("layout_dynamic");
        waitUntil(() -> !BlogArea.videos(state()).isEmpty());
        assertEquals(1, BlogArea.videos(state()).size());
        assertTrue(UploadArea.file(state(), BlogArea.videos(state()).get(0)).length > 0);
        // the post the share tap kept back gets the uploaded video: it is in my posts
        waitUntil(() -> !BlogArea.blogsOf(state(), me).isEmpty());
        assertTrue(BlogArea.blogsOf(state(), me).get(0).fields().get("video_url").endsWith(BlogArea.videos(state()).get(0)));
    }

    /**
     * A recording shared to WeChat first is posted hidden (hidden 1); a later 动态 tap posts it in
     * my feed (hidden 0).
     */
    @Test
    public void postARecordingSharedToWeixinInMyFeed() {
        State.User hong = newUser("13800000002", "小红", "2");
        LiveArea.open(state(), hong, "小红的直播间");
        signIn();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        openMeMenu("直播");
        waitSeconds(2);
        tap("iv_live_pic");
        waitSeconds(2);
        tap("rel_live_content_root");
        tap("iv_small_video_button");
        tapText("录制");
        waitUntil(() -> device.findByText("00:03") != null);
        tapText("停止");
        waitForView("layout_screen_video_total", 10);

        tap("layout_weixin_friend");
        waitUntil(() -> !BlogArea.blogsOf(state(), me).isEmpty());
        assertEquals("1", BlogArea.blogsOf(state(), me).get(0).fields().get("hidden"));
        waitSeconds(1);
        tap("layout_dynamic");
        waitSeconds(2);
        assertTrue(BlogArea.blogsOf(state(), me).stream().anyMatch(b -> "0".equals(b.fields().get("hidden"))
                && b.fields().get("video_url").endsWith(BlogArea.videos(state()).get(0))));
    }

    /** A recording's upload for a caller of its own that the server refuses: that caller is told, with no result. */
    @Test
    public void aRefusedUploadTellsItsCaller() {
        signIn();
        server.register("bg/upload.php", req -> Reply.err(1, "上传失败"));
        Object[] told = new Object[1];
        new LiveUpSrceenVdieoAsyncTask(new IAscTaskCallBack() {
            public void dobeforeAscTask(int eventTag, Map<String, Object> params) { }
            public void doInAscTask(int eventTag, Map<String, Object> params) { }
            public void doAfterAscTask(int eventTag, Map<String, Object> params) { told[0] = params.get("resultStr"); }
            public void doWhenCancelAscTask(int eventTag, Map<String, Object> params) { }
        }, 7).execute(photo("record.mp4").getPath());
        waitUntil(() -> told[0] != null);
        assertEquals("", told[0]);
    }
}
