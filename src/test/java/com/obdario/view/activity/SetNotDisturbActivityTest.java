package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import org.junit.Test;

import com.obdario.more.view.kt.KXQMoreSettingItemView;

import host.AppTestBase;
import stubserver.State;

/** Do-not-disturb (opened as the app's obdario://noalarm link does): the switch is saved on the server and shown as it answered. */
public class SetNotDisturbActivityTest extends AppTestBase {

    @Test
    public void doNotDisturbSwitchIsSaved() {
        signIn("13800000011");
        start(SetNotDisturbActivity.class);
        State.User u = state().userByMobile("86", "13800000011");
        CheckBox dnd = ((KXQMoreSettingItemView) view("set_voice_view")).getCheckBox();
        assertFalse(dnd.isChecked());

        device.tap(dnd);
        waitSeconds(1);
        assertEquals("1", u.props.get("set:dndenable"));
        assertTrue(dnd.isChecked());
    }
}
