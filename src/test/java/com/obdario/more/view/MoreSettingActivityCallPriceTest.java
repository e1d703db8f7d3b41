package com.obdario.more.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.obdario.me.SignedInTestBase;

/** My voice call price: chosen from the server's prices in the settings, kept by the server. */
public class MoreSettingActivityCallPriceTest extends SignedInTestBase {

    @Test
    public void setMyVoiceCallPrice() {
        signIn();
        openMeMenu("设置");
        waitSeconds(1);
        assertEquals(MoreSettingActivity.class, current().getClass());
        tap("voice_switch_im");
        waitSeconds(1);
        tapText("确定");
        waitSeconds(1);
        assertEquals("v0", me.props.get("callcharge_voice"));
    }
}
