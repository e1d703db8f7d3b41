package com.obdario.chatroom.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Map;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;

import com.obdario.SignedInTestBase;

import stubserver.FamilyArea;
import stubserver.State;

/**
 * The family room's management as its patriarch has it: from the family home (my family, its
 * page) the members list, where one member is put out and another made vice patriarch, then the
 * family's settings: a new name and an announcement.
 */
public class FamilyRoomManageTest extends SignedInTestBase {

    @Test
    public void manageMembersAndSettings() {
        signIn();
        FamilyArea.put(state(), "10001", me.id, "15");
        State.User li = newUser("13800000041", "小丽", "2");
        State.User wang = newUser("13800000042", "小王", "1");
        FamilyArea.put(state(), "10001", li.id, "0");
        FamilyArea.put(state(), "10001", wang.id, "0");
        // 我的 → 家族 (the menu's link opens the family home)
        openMeMenu("家族");
        waitSeconds(2);
        tap("rel_my_family");
        waitSeconds(2);
        tap("rl_member_top");
        waitSeconds(2);
        tapText("小王");
        tapText("踢出该成员");
        waitSeconds(2);
        tapText("小丽");
        tapText("设为副族长");
        waitSeconds(2);
        Map<String, String> roles = FamilyArea.roles(state(), "10001");
        assertEquals("10", roles.get(li.id));
        assertFalse(roles.containsKey(wang.id));

        back();
        tap("rightButton");
        waitSeconds(2);
        tapText("家族名称");
        type("et_input", "月光家族");
        tap("tv_right");
        waitSeconds(2);
        tapText("家族公告");
        type("et_input", "周末一起唱歌");
        tap("tv_right");
        waitSeconds(2);
        assertArrayEquals(new String[]{"月光家族", "一起聊天一起玩", "周末一起唱歌"}, FamilyArea.about(state(), "10001"));
    }

    /** The old name selected whole and deleted with the keyboard's delete key leaves the field empty. */
    @Test
    public void selectedNameIsDeletedWhole() {
        signIn();
        FamilyArea.put(state(), "10001", me.id, "15");
        openMeMenu("家族");
        waitSeconds(2);
        tap("rel_my_family");
        waitSeconds(2);
        tap("rightButton");
        waitSeconds(2);
        tapText("家族名称");
        EditText input = (EditText) view("et_input");
        assertFalse(input.getText().toString().isEmpty());
        input.requestFocus();
        input.selectAll();
        long t = SystemClock.uptimeMillis();
        input.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0));
        input.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL, 0));
        idle();
        assertEquals("", input.getText().toString());
    }
}
