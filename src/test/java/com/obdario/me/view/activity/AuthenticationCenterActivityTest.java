package com.obdario.me.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.ImageView;

import org.junit.Test;

import com.obdario.me.SignedInTestBase;

/** The verification centre: the kinds to verify and their results, and opening one to submit. */
public class AuthenticationCenterActivityTest extends SignedInTestBase {

    @Test
    public void centreListsTheKindsAndOpensOne() {
        signIn();
        openMeMenu("认证中心");
        waitSeconds(1);
        assertEquals(AuthenticationCenterActivity.class, current().getClass());
        assertNotNull(device.findByText("真人认证"));
        assertNotNull(device.findByText("收入认证"));
        tapText("学历认证");
        waitSeconds(1);
        assertEquals(EduVerifyActivity.class, current().getClass());
    }

    @Test
    public void aVerificationInReviewIsShownAndNotSubmittedAgain() {
        signIn();
        me.props.put("verify_education", "1");
        me.props.put("verify_job", "2");
        openMeMenu("认证中心");
        waitSeconds(1);
        assertEquals(AuthenticationCenterActivity.class, current().getClass());
        assertNotNull(device.findByText("审核中"));
        tapText("学历认证");
        waitSeconds(1);
        assertEquals(AuthenticationCenterActivity.class, current().getClass());
        assertEquals("认证审核中，请耐心等待", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        tapText("职业认证");
        waitSeconds(1);
        assertEquals(AuthenticationCenterActivity.class, current().getClass());
        assertNull(device.findByText("下一步"));
    }

    @Test
    public void theCarResultCardHasItsBackgroundAndIcon() {
        signIn();
        Activity page = start(AuthenticationResultActivity.class, "me_KEY_AUTHENTICATION_TYPE", "5");
        assertNotNull(device.findByText("车辆认证"));
        assertNotNull(page.findViewById(com.obdario.R.id.cardLayout).getBackground());
        assertNotNull(((ImageView) page.findViewById(com.obdario.R.id.cardIcon)).getDrawable());
    }
}
