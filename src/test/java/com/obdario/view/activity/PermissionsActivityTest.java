package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.obdario.R;

import com.obdario.me.SignedInTestBase;
import com.obdario.me.view.activity.UserSignatureAudioActivity;
import com.obdario.me.view.activity.kt.KXQAuthJobActivity;

/**
 * A permission the app asks for where it needs it (/app/PermissionsActivity): recording my voice
 * signature without the microphone permission opens the permission screen, which explains it;
 * 确定 asks the system, and once the user allows it there the screen closes back to the recorder;
 * once denied there, it tells where to allow it and nothing that needed it opens.
 */
public class PermissionsActivityTest extends SignedInTestBase {

    @Test
    public void microphoneAskedBeforeRecording() throws Exception {
        openMeTab();
        tapIfShown("tv_know");
        tap("rel_perfect");
        waitSeconds(1);
        tap("voice_layout");
        waitSeconds(1);
        assertEquals(UserSignatureAudioActivity.class, current().getClass());

        tap("touchView");
        waitSeconds(1);
        Activity screen = current();
        assertEquals(PermissionsActivity.class, screen.getClass());
        // the screen's explanation, shown as it resumes (its window comes before the screen's own:
        // the host lists only windows above the screen, so it is taken from the shown dialogs)
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        assertEquals("果果需使用麦克风权限，以正常使用语音、视频等功能。",
                ((TextView) tips.findViewById(R.id.control_customize_dialog_view_switch)).getText().toString());
        device.tap(tips.findViewById(R.id.control_customize_dialog_button_ok));
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(screen).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));

        // the system's dialog over the screen: the user allows it, the screen comes back
        device.answerPermissions(true);
        waitSeconds(1);
        assertTrue(screen.isFinishing());
        assertEquals(UserSignatureAudioActivity.class, current().getClass());
    }

    /**
     * Denied on the system's screen: the permission screen then says where to turn it on (去设置 |
     * 取消); 取消 closes it back to the student verification, and no picker opens.
     */
    @Test
    public void cameraDeniedOpensNoPicker() {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        signIn();
        openMeMenu("认证中心");
        waitForView("cl_root", 10);
        tapText("职业认证");
        waitFor(KXQAuthJobActivity.class);
        tap("verifyItemView_select");
        tapText("学生认证");
        tap("btn_submit");
        waitFor(PermissionsActivity.class);
        tap("control_customize_dialog_button_ok");
        device.answerPermissions(false);
        assertNotNull(waitForText("去设置", 5));
        tapText("取消");
        waitFor(KXQAuthJobActivity.class);
        assertThrows(IllegalStateException.class, () -> device.pick("proof.jpg"));
    }
}
