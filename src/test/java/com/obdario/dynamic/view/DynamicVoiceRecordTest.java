package com.obdario.dynamic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.List;

import com.obdario.SignedInTestBase;
import stubserver.BlogArea;
import stubserver.UploadArea;

/**
 * A voice post: from the 动态 tab's publish button a picture is picked, a voice is recorded on the
 * publish page (tap to start, tap to stop; under a second is refused), the post goes out with the
 * recording on the file host, and in the feed its sound row plays it.
 */
public class DynamicVoiceRecordTest extends SignedInTestBase {

    private Activity tabPage() {
        return ((ActivityGroup) current()).getLocalActivityManager().getCurrentActivity();
    }

    @Test
    public void recordVoicePostAndPlayIt() throws Exception {
        signIn();
        tapText("动态");
        waitSeconds(1.5);
        tapIfShown("tv_know"); // the day\'s youth-mode notice over the feed
        tap("iv_right");
        Shadows.shadowOf(tabPage()).callOnActivityResult(188, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo("lake.png"))));
        idle();
        assertEquals(Dynamic_PublicActivity.class, current().getClass());

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // under a second: not kept, the button is back to its start
        tap("layoutRecord");
        waitSeconds(0.6);
        tap("layoutRecord");
        waitSeconds(0.5);
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        assertEquals("点击开始录音", ((TextView) view("tv_audio_time")).getText().toString());

        tap("layoutRecord");
        waitSeconds(2.8);
        tap("layoutRecord");
        waitSeconds(1);
        assertEquals("00:02", ((TextView) view("tv_audio_time")).getText().toString());

        type("dynamic_publish_edit", "湖边的风声");
        tap("rightButton");
        waitSeconds(3);

        List<BlogArea.Blog> mine = BlogArea.blogsOf(state(), me);
        assertEquals(1, mine.size());
        BlogArea.Blog post = mine.get(0);
        assertEquals("湖边的风声", post.fields().get("description"));
        assertEquals("2", post.fields().get("soundtime"));
        String sound = post.fields().get("sound");
        assertTrue("the post names its recording: " + sound, sound != null && !sound.isEmpty());
        byte[] kept = UploadArea.file(state(), sound);
        assertTrue("the recording is on the file host", kept != null && kept.length > 0);

        ByteArrayOutputStream played = new ByteArrayOutputStream();
        ShadowAudioTrack.OnAudioDataWrittenListener out = (track, data, format) -> played.write(data, 0, data.length);
        ShadowAudioTrack.addAudioDataListener(out);
        try {
            tapText("热门");
            waitSeconds(1.5);
            android.view.View row = device.findByText("湖边的风声");
            assertNotNull("the voice post in the feed", row);
            while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
                row = (android.view.View) row.getParent();
            }
            device.tap(row.findViewById(app.getResources().getIdentifier("rl_user_signsound", "id", app.getPackageName())));
            waitUntil(() -> played.size() >= kept.length);
        } finally {
            ShadowAudioTrack.removeAudioDataListener(out);
        }
        assertTrue("the recording was played to the end: " + played.size(), played.size() >= kept.length);
    }
}
