package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obdario.me.SignedInTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Settings → new-message notices → message sound: the mute hours, turned on and given a start
 * time, are kept on the device and shown when the screen is opened again.
 */
public class SetMuteActivityTest extends SignedInTestBase {

    @Test
    public void muteHoursAreKept() {
        signIn();
        openSettings();
        tapText("新消息通知");
        tap("use_sound_of_layout");
        assertEquals(SetMuteActivity.class, current().getClass());

        tap("receive_mute_sound_layout");
        assertTrue(((CheckBox) view("receive_mute_sound_checkbox")).isChecked());
        assertEquals(View.VISIBLE, view("mute_sound_rel_text").getVisibility());
        tap("mute_sound_time_start_text");
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(23, 30);
        device.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("23:30", ((TextView) view("mute_sound_time_start_text")).getText().toString());

        tap("view_mute_button_return");
        assertEquals(SystemSettingsActivity.class, current().getClass());
        tap("use_sound_of_layout");
        assertTrue(((CheckBox) view("receive_mute_sound_checkbox")).isChecked());
        assertEquals("23:30", ((TextView) view("mute_sound_time_start_text")).getText().toString());
        assertEquals("8:00", ((TextView) view("mute_sound_time_end_text")).getText().toString());
    }

    /** Hours set and mute turned off: turned on again on a later visit, mute keeps those hours. */
    @Test
    public void muteTurnedOnAgainKeepsItsHours() {
        signIn();
        openSettings();
        tapText("新消息通知");
        tap("use_sound_of_layout");
        tap("receive_mute_sound_layout");
        tap("mute_sound_time_start_text");
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(23, 30);
        device.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        tap("receive_mute_sound_layout");

        tap("view_mute_button_return");
        tap("use_sound_of_layout");
        tap("receive_mute_sound_layout");
        tap("view_mute_button_return");
        tap("use_sound_of_layout");
        assertTrue(((CheckBox) view("receive_mute_sound_checkbox")).isChecked());
        assertEquals("23:30", ((TextView) view("mute_sound_time_start_text")).getText().toString());
    }
}
