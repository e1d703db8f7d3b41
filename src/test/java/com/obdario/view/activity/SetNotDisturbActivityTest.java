package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import org.junit.Test;

import com.obdario.more.view.kt.KXQMoreSettingItemView;

import com.obdario.me.SignedInTestBase;
import stubserver.State;

/** Do-not-disturb (settings → 免打扰): the switch is saved on the server and shown as it answered. */
public class SetNotDisturbActivityTest extends SignedInTestBase {

    @Test
    public void doNotDisturbSwitchIsSaved() {
        signIn();
        openSettings();
        tapText("免打扰");
        assertEquals(SetNotDisturbActivity.class, current().getClass());
        State.User u = me;
        CheckBox dnd = ((KXQMoreSettingItemView) view("set_voice_view")).getCheckBox();
        assertFalse(dnd.isChecked());

        device.tap(dnd);
        waitUntil(() -> dnd.isChecked());
        assertEquals("1", u.props.get("set:dndenable"));
        assertTrue(dnd.isChecked());
    }
}
