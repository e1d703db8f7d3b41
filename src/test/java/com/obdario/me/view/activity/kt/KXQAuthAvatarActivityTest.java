package com.obdario.me.view.activity.kt;

import static org.junit.Assert.assertEquals;

import android.Manifest;

import org.junit.Test;
import org.robolectric.Shadows;

import com.obdario.me.SignedInTestBase;
import com.obdario.me.view.activity.AuthAliveDetectorActivity;
import com.obdario.me.view.activity.AuthenticationCenterActivity;

import facedetect.LivenessDetector;
import stubserver.VerifyArea;

/** Real-person verification: name and ID number, then the liveness check, verified at once. */
public class KXQAuthAvatarActivityTest extends SignedInTestBase {

    @Test
    public void verifyMeAsARealPerson() {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        signIn();
        openMeMenu("认证中心");
        waitSeconds(1);
        tapText("真人认证");
        waitSeconds(1);
        assertEquals(KXQAuthAvatarActivity.class, current().getClass());
        type("et_verify_name", "张三");
        type("et_verify_card", "110101199501011234");
        tap("tv_verify");
        waitSeconds(1);
        assertEquals(AuthAliveDetectorActivity.class, current().getClass());
        // the detection fails without the provider: nothing is sent
        tap("tv_alive_start");
        waitSeconds(0.5);
        assertEquals(AuthAliveDetectorActivity.class, current().getClass());
        assertEquals("0", VerifyArea.status(me, "avatar"));

        LivenessDetector.passNext("live-token");
        tap("tv_alive_start");
        waitSeconds(1);
        assertEquals("2", VerifyArea.status(me, "avatar"));
        device.printScreen("done");
    }
}
