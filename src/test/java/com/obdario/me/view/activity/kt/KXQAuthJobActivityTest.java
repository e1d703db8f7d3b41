package com.obdario.me.view.activity.kt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Shadows;

import com.obdario.me.SignedInTestBase;
import com.obdario.me.view.activity.AuthenticationCenterActivity;

import stubserver.VerifyArea;

/** Job verification: the way picked in the bottom menu, company and position, the proof's picture, then in review. */
public class KXQAuthJobActivityTest extends SignedInTestBase {

    @Test
    public void submitMyJobWithItsProof() {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        signIn();
        openMeMenu("认证中心");
        waitForView("cl_root", 10);
        tapText("职业认证");
        waitFor(KXQAuthJobActivity.class);
        tap("verifyItemView_select");
        tapText("职业认证");
        type("et_content", "星海科技");
        ((TextView) view("jobVerifyItemSelectView_job").findViewById(com.obdario.R.id.et_content)).setText("工程师");
        // no picture yet: the app asks for one and opens the device's picker
        tap("btn_submit");
        pickFromDevice(100, photo("badge.png"));
        // the picture shows in its slot once compressed (a tap within 200 ms of the last is dropped)
        View upload = view("auth_pic_1").findViewById(com.obdario.R.id.rl_upload);
        waitSeconds(0.25);
        waitUntil(() -> !upload.isShown());
        tap("btn_submit");
        waitFor(AuthenticationCenterActivity.class);
        assertEquals("1", VerifyArea.status(me, "job"));
        java.util.Map<?, ?> sent = (java.util.Map<?, ?>) me.props.get("verify_data_job");
        assertEquals("星海科技", sent.get("company_name"));
        assertEquals("工程师", sent.get("position"));
        assertTrue("the uploaded proof", String.valueOf(sent.get("pic")).contains("auth/"));
    }
}
