package com.obdario.more.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import org.junit.Test;

import com.obdario.me.SignedInTestBase;
import stubserver.State;

/** Settings switches: voice answering off and on again, saved to the server (st./setconfig.php). */
public class MoreSettingActivityTest extends SignedInTestBase {

    @Test
    public void voiceAnsweringSwitchIsSaved() {
        signIn("13800000007");
        openSettings();
        State.User u = state().userByMobile("86", "13800000007");
        CompoundButton voice = (CompoundButton) view("receive_not_disturb_sound_checkbox");
        assertTrue(voice.isChecked());

        tapText("语音接听");
        waitSeconds(1);
        assertFalse(voice.isChecked());
        assertNotNull(device.findByText("语音接听已关闭"));
        assertEquals("1", u.props.get("set:dndenable"));
        tapText("我知道了");

        tapText("语音接听");
        waitSeconds(1);
        assertTrue(voice.isChecked());
        assertEquals("0", u.props.get("set:dndenable"));
    }
}
