package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.obdario.me.SignedInTestBase;

/**
 * Me → 设置 → do-not-disturb: the period turned on and given a start and end time is saved on the
 * server (st./setconfig.php) and on the device, and shown when the screen is opened again.
 */
public class SetNotDisturbTimesTest extends SignedInTestBase {

    @Test
    public void doNotDisturbTimesAreSaved() {
        signIn();
        openMeMenu("设置");
        tap("setting_not_disturb");
        assertEquals(SetNotDisturbActivity.class, current().getClass());

        tap("receive_not_disturb_sound_layout");
        waitSeconds(1);
        assertEquals("1", me.props.get("set:dndenable"));

        tap("use_not_disturb_sound_layout_time");
        pick(23, 30);
        tap("use_not_disturb_of_layout_time");
        pick(7, 5);
        assertEquals("23:30", me.props.get("set:dndstarttime"));
        assertEquals("07:05", me.props.get("set:dndendtime"));

        tap("iv_left");
        // the settings page follows the switch: do-not-disturb on is voice answering off, and it says so
        tapText("我知道了");
        tap("setting_not_disturb");
        assertTrue(((CheckBox) view("receive_not_disturb_sound_checkbox")).isChecked());
        assertEquals("23:30", ((TextView) view("not_disturb_time_start_text")).getText().toString());
        assertEquals("07:05", ((TextView) view("not_disturb_time_end_text")).getText().toString());
    }

    private void pick(int hour, int minute) {
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        device.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        waitSeconds(1);
    }
}
