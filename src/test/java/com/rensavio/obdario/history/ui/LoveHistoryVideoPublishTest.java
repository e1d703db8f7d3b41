package com.rensavio.obdario.history.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import com.obdario.SignedInTestBase;
import stubserver.State;
import stubserver.StoryArea;
import stubserver.UploadArea;

/**
 * A love story with a video: the same two steps, and on the publish page a video picked from the
 * device instead of pictures; its cover and the video go up to the file host and the story is
 * published with the video's address.
 */
public class LoveHistoryVideoPublishTest extends SignedInTestBase {

    /** A short clip on the device, as its media store knows it (640x360, 6 s, its first frame). */
    private File clip(String name) throws Exception {
        File f = new File(app.getCacheDir(), name);
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 9, 8, 7, 6, 5, 4, 3, 2});
        }
        Shadows.shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        Bitmap frame = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xffcc6699);
        for (DataSource ds : new DataSource[] {DataSource.toDataSource(f.getPath()),
                DataSource.toDataSource(app, Uri.fromFile(f))}) {
            ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
            ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
            ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
            ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_BITRATE, "1500000");
            ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_DURATION, "6000");
            ShadowMediaMetadataRetriever.addFrame(ds, 0, frame);
            ShadowMediaMetadataRetriever.addFrame(ds, 1, frame);
        }
        return f;
    }

    @Test
    public void publishStoryWithVideo() throws Exception {
        State.User partner = newUser("13800009999", "阿杰", "1");
        signIn();
        File video = clip("us.mp4");
        tapText("动态");
        waitSeconds(1.5);
        tapIfShown("tv_know"); // the day\'s youth-mode notice over the feed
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
        pickFromDevice(188, video);
        type("editextPublic", "那年夏天我们在海边相遇，从此再也没有分开");
        tap("textViewSave");
        waitSeconds(3);

        List<StoryArea.Story> all = StoryArea.stories(state());
        assertEquals(1, all.size());
        StoryArea.Story story = all.get(0);
        assertEquals(partner.id, story.fields().get("to_userid"));
        String url = story.fields().get("video_url");
        assertNotNull("the video is on the file host", UploadArea.file(state(), url));
        assertEquals("640", story.fields().get("width"));
    }
}
