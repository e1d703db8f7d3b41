package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.obdario.me.SignedInTestBase;

/** Settings → about → the privacy policy, shown in the app's help web page. */
public class SetAboutActivityTest extends SignedInTestBase {

    @Test
    public void aboutOpensPrivacyPolicy() {
        signIn("13800000010");
        openSettings();
        tapText("关于我们");
        assertEquals(SetAboutActivity.class, current().getClass());

        tap("set_about_privacy_layout");
        waitSeconds(1);
        assertEquals(SetHelpActivity.class, current().getClass());
        assertEquals(com.obdario.common.UrlConstants.USER_PRIVACY_URL, current().getIntent().getStringExtra("url"));
    }
}
