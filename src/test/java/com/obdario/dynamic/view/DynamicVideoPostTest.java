package com.obdario.dynamic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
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
import java.util.Collections;
import java.util.List;

import com.obdario.SignedInTestBase;
import stubserver.BlogArea;
import stubserver.State;
import stubserver.UploadArea;

/**
 * A video post: the 动态 tab's publish button, a video picked on the device, a text, 发布; the
 * video is offered to the compressor, its first frame goes up as the cover and the video itself
 * to the file host, and the post is published with the video's address. A video post in the feed
 * opens full screen.
 */
public class DynamicVideoPostTest extends SignedInTestBase {

    /** The page the main screen's current tab shows (an activity embedded in MainTabActivity). */
    private Activity tabPage() {
        return ((ActivityGroup) current()).getLocalActivityManager().getCurrentActivity();
    }

    /**
     * A short clip on the device, as its media store knows it: a 640x360 picture, 8 s, at 3 Mbit/s
     * (over the post's 2 Mbit/s, so the app asks for it to be compressed), and its first frame.
     */
    private File clip(String name) throws Exception {
        File f = new File(app.getCacheDir(), name);
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 1, 2, 3, 4, 5, 6, 7, 8});
        }
        Shadows.shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        Bitmap frame = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xff55aa33);
        for (DataSource ds : new DataSource[] {DataSource.toDataSource(f.getPath()),
                DataSource.toDataSource(app, Uri.fromFile(f))}) {
            ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
            ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
            ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
            ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_BITRATE, "3000000");
            ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
            ShadowMediaMetadataRetriever.addFrame(ds, 0, frame);
            ShadowMediaMetadataRetriever.addFrame(ds, 1, frame);
        }
        return f;
    }

    @Test
    public void publishVideoPost() throws Exception {
        signIn();
        File video = clip("walk.mp4");
        tapText("动态");
        waitSeconds(1.5);
        tapIfShown("tv_know"); // the day\'s youth-mode notice over the feed
        tap("iv_right");
        Intent data = new Intent().setData(Uri.fromFile(video));
        Shadows.shadowOf(tabPage()).callOnActivityResult(188, Activity.RESULT_OK, data);
        idle();
        assertEquals(Dynamic_PublicActivity.class, current().getClass());
        type("dynamic_publish_edit", "傍晚的江边散步");
        tap("rightButton");
        waitSeconds(2);

        List<BlogArea.Blog> mine = BlogArea.blogsOf(state(), me);
        assertEquals(1, mine.size());
        BlogArea.Blog post = mine.get(0);
        assertEquals("傍晚的江边散步", post.fields().get("description"));
        String url = post.fields().get("video_url");
        assertNotNull(url);
        assertNotNull("the video is on the file host", UploadArea.file(state(), url));
        assertEquals("8", post.fields().get("video_time"));
        assertEquals("640", post.fields().get("width"));
    }

    /** A video post of another user shows in the feed with its cover, and its video block opens it full screen. */
    @Test
    public void openVideoPostFromFeed() {
        signIn();
        State.User other = newUser("13800007777", "江边的风", "2");
        BlogArea.addBlog(state(), other, "江边的晚霞", Collections.singletonList("https://albumcdn.jy.test/blog/river.jpg"),
                "https://albumcdn.jy.test/blog/river.mp4");

        tapText("动态");
        waitSeconds(1.5);
        tapIfShown("tv_know"); // the day\'s youth-mode notice over the feed
        // the post's video block (in its row of the list)
        android.view.View row = device.findByText("江边的晚霞");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (android.view.View) row.getParent();
        }
        android.view.View block = row.findViewById(app.getResources().getIdentifier("fl_video", "id", app.getPackageName()));
        assertTrue(block.isShown());
        device.tap(block);
        waitSeconds(1.5);
        assertEquals(DynamicScrollActivity.class, current().getClass());
        assertNotNull(device.findByText("江边的晚霞"));
    }
}
