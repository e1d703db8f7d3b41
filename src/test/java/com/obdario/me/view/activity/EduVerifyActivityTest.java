package com.obdario.me.view.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.obdario.me.SignedInTestBase;

import stubserver.VerifyArea;

/** Education verification: the online code from the verification centre, then in review. */
public class EduVerifyActivityTest extends SignedInTestBase {

    @Test
    public void submitMyEducationWithTheOnlineCode() {
        signIn();
        openMeMenu("认证中心");
        waitSeconds(1);
        tapText("学历认证");
        waitSeconds(1);
        assertEquals(EduVerifyActivity.class, current().getClass());
        type("et_content", "A1B2C3D4E5F6");
        tap("commonButton");
        waitSeconds(1);
        assertEquals("1", VerifyArea.status(me, "education"));
        assertEquals(AuthenticationCenterActivity.class, current().getClass());
    }
}
