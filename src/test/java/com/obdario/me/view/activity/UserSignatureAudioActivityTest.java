package com.obdario.me.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.os.Environment;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.obdario.me.SignedInTestBase;
import com.obdario.view.activity.UserBaseInfoActivity;

/**
 * My voice signature, from my page's 完善资料: the recorder (the device's microphone) records while
 * the button is on, plays it back, and the saved recording goes to the server as my signature.
 */
public class UserSignatureAudioActivityTest extends SignedInTestBase {

    @Test
    public void recordPlayAndSaveMyVoiceSignature() {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        openMeTab();
        tapIfShown("tv_know");
        tap("rel_perfect");
        waitSeconds(1);
        assertEquals(UserBaseInfoActivity.class, current().getClass());
        tap("voice_layout");
        waitSeconds(1);
        assertEquals(UserSignatureAudioActivity.class, current().getClass());

        tap("touchView");
        TextView time = (TextView) view("textViewRecord");
        waitUntil(() -> time.getText().toString().compareTo("00:03") >= 0);
        tap("touchView");
        waitSeconds(0.5);
        assertEquals("点击播放", ((TextView) view("textViewTimeTip")).getText().toString());
        UserSignatureAudioActivity screen = (UserSignatureAudioActivity) current();
        assertFalse(screen.voicePath.isEmpty());
        tap("touchView");
        waitSeconds(0.5);
        // the host's speaker takes the samples at once: the play comes to its end
        waitUntil(() -> !screen.isPlaying);
        assertFalse(screen.isPlaying);

        tap("tvSignatureAudioSave");
        waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(UserBaseInfoActivity.class, current().getClass());
        assertTrue(String.valueOf(me.props.get("signsound")).endsWith(".aac"));
        assertTrue(Integer.parseInt(String.valueOf(me.props.get("signsoundtime"))) >= 3);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    }
}
