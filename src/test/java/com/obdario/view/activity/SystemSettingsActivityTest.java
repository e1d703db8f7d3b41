package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.obdario.me.SignedInTestBase;
import com.obdario.more.view.kt.KXQMoreSettingItemView;

import org.junit.Test;

/**
 * Settings → new-message notices (SystemSettingsActivity): turning off "receive messages" asks
 * first; "取消" keeps it on, "关闭" turns it off on the server (st./setconfig.php msgaccept).
 */
public class SystemSettingsActivityTest extends SignedInTestBase {

    @Test
    public void receiveMessagesSwitchIsSaved() {
        signIn();
        openSettings();
        tapText("新消息通知");
        assertEquals(SystemSettingsActivity.class, current().getClass());
        CheckBox receive = ((KXQMoreSettingItemView) view("setting_receive_msg")).getCheckBox();
        assertEquals(View.VISIBLE, receive.getVisibility());
        assertTrue(receive.isChecked());

        device.tap(receive);
        tapText("取消");
        assertTrue(receive.isChecked());

        device.tap(receive);
        tapText("关闭");
        waitSeconds(1);
        assertFalse(receive.isChecked());
        assertEquals("0", me.props.get("set:msgaccept"));
    }

    @Test
    public void restoringDefaultsKeepsCallNoticesOn() {
        signIn();
        openSettings();
        tapText("新消息通知");
        tapText("恢复默认通知设置");
        waitSeconds(1);
        back();
        tapText("新消息通知");
        assertTrue(((KXQMoreSettingItemView) view("setting_notice_system")).getCheckBox().isChecked());
    }
}
