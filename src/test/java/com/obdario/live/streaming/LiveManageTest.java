package com.obdario.live.streaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

import org.junit.Test;

import com.obdario.SignedInTestBase;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.ImArea;
import stubserver.LiveArea;
import stubserver.State;

/**
 * The anchor manages a viewer: a tap on 小红's message in the room's chat opens her card, whose
 * 管理 opens the user management panel; 设为场控 makes her a control of the room (lv/setcontrol.php),
 * 管理用户 lists the room's controls, where 删除 takes her off again, and 踢出, confirmed, puts her
 * out of the room (lv/live_kick_out.php) and tells the room (kick_out).
 */
public class LiveManageTest extends SignedInTestBase {

    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void anchorMakesAControlThenKicksHerOut() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        State.User hong = newUser("13800000002", "小红", "2");
        signIn();
        me.props.put("verify_avatar", "2");
        RensaVioIMManager.getInstance().loginIM();
        LiveArea.Room room = goLive("管理之夜");
        assertNotNull(room);
        room.viewers.add(hong.id);
        LiveArea.say(server, state(), room, hong, "{\"cmd\":\"ClientMsg\",\"MsgType\":\"LongText\",\"MsgID\":\"m1\","
                + "\"Message\":\"主播晚上好\",\"nickname\":\"小红\",\"userExt\":{\"type\":\"0\"}}");
        waitSeconds(2);

        tapText("主播晚上好");
        waitSeconds(2);
        assertEquals("小红", ((TextView) view("tv_name")).getText().toString());
        tap("tv_info_manager");
        waitSeconds(1);
        assertEquals("设为场控", ((TextView) view("tv_user_set")).getText().toString());
        tap("tv_user_set");
        waitUntil(() -> room.controls.contains(hong.id));
        assertTrue(room.controls.contains(hong.id));
        assertEquals("撤销场控", ((TextView) view("tv_user_set")).getText().toString());

        // 管理用户: the room's controls (getliveusers type 1); her row's 删除 takes her off (setcontrol delete)
        tap("tv_user_manager");
        tap("btn_del");
        assertNotNull(device.findByText("直播间场控"));
        waitUntil(() -> !room.controls.contains(hong.id));
        assertFalse(room.controls.contains(hong.id));
        tap("fl_live_managerlist_container");
        tap("fl_live_managerlist_container");
        tapText("主播晚上好");
        tap("tv_info_manager");
        assertEquals("设为场控", ((TextView) view("tv_user_set")).getText().toString());

        int said = ImArea.messages(state()).size();
        tap("tv_user_out");
        assertNotNull(device.findByText("亲，你确定要踢人吗？"));
        tap("control_customize_dialog_button_ok");
        // the app tells the room (kick_out) once the server has put her out
        waitUntil(() -> ImArea.messages(state()).size() > said);
        assertFalse(room.viewers.contains(hong.id));
        assertFalse(room.controls.contains(hong.id));
        String told = "";
        for (Map<String, Object> m : ImArea.messages(state()).subList(said, ImArea.messages(state()).size())) {
            String body = new JSONObject(String.valueOf(m.get("attach"))).getString("body");
            told += new String(Base64.getDecoder().decode(body), StandardCharsets.UTF_8);
        }
        assertTrue(told.contains("kick_out"));
    }
}
