package com.milenex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

import com.obdario.me.SignedInTestBase;
import com.obdario.me.view.activity.UserSignatureAudioActivity;

/**
 * My voice signature with the recorder the server picks (abc.php's signsound_conf "2": Recorder):
 * from my page's 完善资料, the microphone's PCM is recorded while the button is on and encoded by
 * the AAC codec into the file the screen then offers to play.
 */
public class RecorderTest extends SignedInTestBase {

    @Test
    public void theServersRecorderRecordsAndEncodesMyVoiceSignature() {
        state().area("start").put("signsound_conf", "2");
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        openMeTab();
        tapIfShown("tv_know");
        tap("rel_perfect");
        waitSeconds(1);
        tap("voice_layout");
        waitSeconds(1);

        tap("touchView");
        TextView time = (TextView) view("textViewRecord");
        waitUntil(() -> time.getText().toString().compareTo("00:03") >= 0);
        tap("touchView");
        waitSeconds(1);
        assertEquals("点击播放", ((TextView) view("textViewTimeTip")).getText().toString());
        String path = ((UserSignatureAudioActivity) current()).voicePath;
        // Recorder's AAC file (AudioFileFunc's), not MessageSoundManager's
        assertEquals(new File(AudioFileFunc.getAacFilePath()), new File(path));
        assertTrue(new File(path).length() > 0);
    }
}
