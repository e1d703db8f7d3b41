package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.obdario.me.SignedInTestBase;
import com.obdario.more.view.kt.KXQMoreSettingItemView;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import stubserver.Json;
import stubserver.Reply;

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

    @Test
    public void aRefusedFeatureChangeTurnsTheSwitchBack() {
        signIn();
        server.register("st/msg_notify_setting.php", req -> {
            Map<String, Object> r = Reply.ok();
            r.put("config", Collections.singletonList(Arrays.asList(
                    Json.obj("key", "user_feature", "name", "个性化推荐", "status", "1"))));
            return r;
        });
        server.register("st/setconfig.php", req -> Reply.err(500, "busy"));
        openSettings();
        tapText("新消息通知");
        waitSeconds(1);
        CheckBox feature = ((KXQMoreSettingItemView) view("setting_user_feature")).getCheckBox();
        assertTrue(feature.isChecked());

        device.tap(feature);
        tapText("确定");
        waitSeconds(1);
        assertTrue(feature.isChecked());
    }
}
