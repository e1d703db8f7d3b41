package com.obdario.dynamic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.util.Collections;

import com.obdario.SignedInTestBase;
import stubserver.BlogArea;
import stubserver.State;
import stubserver.UploadArea;

/**
 * A voice post in the feed: its sound row fetches the recording from the file host and plays it
 * to the end through the device's audio output.
 */
public class DynamicVoicePostTest extends SignedInTestBase {

    @Test
    public void playVoicePostFromFeed() {
        signIn();
        // a short recording (as the app's recorder leaves it: the codec stand-in's file is the sound itself)
        byte[] voice = new byte[6000];
        for (int i = 0; i < voice.length; i++) {
            voice[i] = (byte) (i * 7);
        }
        UploadArea.put(state(), "blog/hello.aac", voice);
        State.User other = newUser("13800008888", "林间小鹿", "2");
        BlogArea.Blog post = BlogArea.addBlog(state(), other, "听听我唱的歌", Collections.emptyList(), "");
        post.fields().put("sound", "https://albumcdn." + server.baseUrl() + "/blog/hello.aac");
        post.fields().put("soundtime", "3");
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        ShadowAudioTrack.OnAudioDataWrittenListener out = (track, data, format) -> played.write(data, 0, data.length);
        ShadowAudioTrack.addAudioDataListener(out);
        try {
            tapText("动态");
            waitSeconds(1.5);
            tapIfShown("tv_know"); // the day\'s youth-mode notice over the feed
            android.view.View row = device.findByText("听听我唱的歌");
            while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
                row = (android.view.View) row.getParent();
            }
            device.tap(row.findViewById(app.getResources().getIdentifier("rl_user_signsound", "id", app.getPackageName())));
            waitUntil(() -> played.size() >= voice.length);
        } finally {
            ShadowAudioTrack.removeAudioDataListener(out);
        }
        assertTrue(server.requests().contains("albumcdn/blog/hello.aac"));
        assertTrue("the recording was played out: " + played.size(), played.size() >= voice.length);
    }
}
