package com.obdario.dynamic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

import com.obdario.SignedInTestBase;
import com.obdario.common.util.FileManager;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Collections;

import stubserver.BlogArea;
import stubserver.Handler;
import stubserver.StartArea;
import stubserver.State;
import stubserver.UploadArea;

/**
 * Sharing a video post: another user's video post in the 动态 feed, opened full screen, its share
 * button, 微信. When the server's start config sets share_type "1", the app downloads the video,
 * adds the watermark the server gives (sr./watermark.php: the author, my invite code), saves it
 * to the album and offers 继续分享到微信 with the server's tips.
 */
public class DynamicVideoShareTest extends SignedInTestBase {

    /** Opens the other user's video post from the feed, full screen. */
    private void openVideoPost(String text) {
        tapText("动态");
        waitSeconds(1.5);
        tapIfShown("tv_know"); // the day\'s youth-mode notice over the feed
        android.view.View row = device.findByText(text);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (android.view.View) row.getParent();
        }
        device.tap(row.findViewById(app.getResources().getIdentifier("fl_video", "id", app.getPackageName())));
        waitFor(DynamicScrollActivity.class);
    }

    @Test
    public void videoIsWatermarkedAndSavedToShareOnWeixin() {
        StartArea.shareType(state(), "1");
        // the device's media framework knows the clip once the app has started downloading it
        // (FileDownloader creates the file before it asks the file host)
        Handler files = server.handler("albumcdn/*");
        server.register("albumcdn/*", req -> {
            File[] started = new File(FileManager.SYS_VIDEO_PATH).listFiles((d, n) -> n.endsWith(".mp4"));
            for (File f : started == null ? new File[0] : started) {
                DataSource ds = DataSource.toDataSource(f.getPath());
                ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
                ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
                ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
                ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_BITRATE, "1000000");
                MediaFormat format = MediaFormat.createVideoFormat("video/avc", 640, 360);
                format.setLong(MediaFormat.KEY_DURATION, 100_000L);
                ShadowMediaExtractor.addTrack(ds, format, new byte[] {0, 0, 0, 1, 0x65, 1, 2, 3});
            }
            return files.handle(req);
        });
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        State.User other = newUser("13800007777", "江边的风", "2");
        byte[] clip = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 9, 8, 7, 6, 5, 4, 3, 2};
        UploadArea.put(state(), "blog/river.mp4", clip);
        BlogArea.addBlog(state(), other, "江边的晚霞", Collections.singletonList("https://albumcdn." + server.baseUrl() + "/blog/river.jpg"),
                "https://albumcdn." + server.baseUrl() + "/blog/river.mp4");
        signIn();
        openVideoPost("江边的晚霞");

        tap("layout_blog_share");
        waitFor(BlogShareView.class);
        tapText("微信");
        waitSeconds(3);
        assertTrue(server.requests().contains("sr/watermark.php"));
        assertNotNull(device.findByText("已保存至相册"));
        assertNotNull(device.findByText("已保存至相册，分享时附上你的邀请码，好友注册你得奖励"));
        assertNotNull(device.findByText("继续分享到微信"));
        File[] album = new File(FileManager.SYS_VIDEO_PATH).listFiles((d, n) -> n.endsWith(".mp4"));
        assertEquals("the watermarked copy only; the download is removed", 1, album.length);
        assertTrue(album[0].getName().startsWith("obdario_"));

        // on to WeChat (its app, outside this one); the pop-up and the share page close
        tapText("继续分享到微信");
        assertNull(device.findByText("已保存至相册"));
    }
}
