package com.obdario.more.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import org.junit.Test;

import host.AppTestBase;
import stubserver.State;

/** Settings switches: voice answering off and on again, saved to the server (st./setconfig.php). */
public class MoreSettingActivityTest extends AppTestBase {

    @Test
    public void voiceAnsweringSwitchIsSaved() {
        signIn("13800000007");
        start(MoreSettingActivity.class);
        State.User u = state().userByMobile("86", "13800000007");
        CompoundButton voice = (CompoundButton) view("receive_not_disturb_sound_checkbox");
        assertTrue(voice.isChecked());

        tap("receive_not_disturb_sound_checkbox");
        waitSeconds(1);
        assertFalse(voice.isChecked());
        assertNotNull(device.findByText("语音接听已关闭"));
        assertEquals("1", u.props.get("set:dndenable"));
        tapText("我知道了");

        tap("receive_not_disturb_sound_checkbox");
        waitSeconds(1);
        assertTrue(voice.isChecked());
        assertEquals("0", u.props.get("set:dndenable"));
    }
}
