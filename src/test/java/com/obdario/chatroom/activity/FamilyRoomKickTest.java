package com.obdario.chatroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.view.ViewGroup;

import com.obdario.SignedInTestBase;

import stubserver.FamilyArea;
import stubserver.RoomArea;
import stubserver.State;

/**
 * Managing from the family room's chat: the vice patriarch taps a member's picture there, mutes
 * (禁言) and then puts out (踢人) that member. A member made vice patriarch since the room was
 * entered is still offered to put out, and the server refuses it. A word that @s a member opens
 * that member's menu too, where the vice patriarch puts out a plain member.
 */
public class FamilyRoomKickTest extends SignedInTestBase {

    private void openMyFamily() {
        openMeMenu("家族");
        waitSeconds(2);
        tap("rel_my_family");
        waitSeconds(2);
    }

    /** The shown views of the screen with this id, top to bottom as laid out. */
    private List<View> shown(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        List<View> out = new ArrayList<>();
        collect(current().getWindow().getDecorView(), id, out);
        return out;
    }

    private static void collect(View v, int id, List<View> out) {
        if (!v.isShown()) {
            return;
        }
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    /** Touches the first shown view with this id (the oldest row's). */
    private void tapFirst(String idName) {
        device.tap(shown(idName).get(0));
    }

    /** Touches the last shown view with this id (the newest row's). */
    private void tapLast(String idName) {
        List<View> all = shown(idName);
        device.tap(all.get(all.size() - 1));
    }

    @Test
    public void muteAndKickFromTheRoom() {
        signIn();
        State.User head = newUser("13800000071", "老李", "1");
        State.User wang = newUser("13800000072", "小王", "1");
        State.User li = newUser("13800000073", "小丽", "2");
        FamilyArea.put(state(), "10001", head.id, "15");
        FamilyArea.put(state(), "10001", me.id, "10");
        FamilyArea.put(state(), "10001", wang.id, "0");
        FamilyArea.put(state(), "10001", li.id, "0");
        RoomArea.say(state(), "yxt10001", li, "我是小丽");
        RoomArea.say(state(), "yxt10001", wang, "我是小王");

        openMyFamily();
        tap("enter_chat");
        waitSeconds(2);
        assertEquals(ChatRoomChatActivity.class, current().getClass());

        // the newest message (小王's) is the last row: its sender's picture
        tapLast("left_iv_headpic");
        tapText("禁言");
        tapText("确认");
        waitSeconds(1);
        assertEquals("0m", FamilyArea.roles(state(), "10001").get(wang.id));

        tapLast("left_iv_headpic");
        tapText("踢人");
        waitSeconds(1);
        assertFalse(FamilyArea.roles(state(), "10001").containsKey(wang.id));

        // the patriarch makes 小丽 vice patriarch meanwhile: the room's menu still offers 踢人
        FamilyArea.put(state(), "10001", li.id, "10");
        tapFirst("left_iv_headpic");
        tapText("踢人");
        waitSeconds(1);
        assertEquals("the server's refusal", "没有权限", ShadowToast.getTextOfLatestToast());
        Map<String, String> roles = FamilyArea.roles(state(), "10001");
        assertEquals("10", roles.get(li.id));
    }

    @Test
    public void kickFromAMention() {
        signIn();
        State.User head = newUser("13800000074", "老李", "1");
        State.User wang = newUser("13800000075", "小王", "1");
        FamilyArea.put(state(), "10001", head.id, "15");
        FamilyArea.put(state(), "10001", me.id, "10");
        FamilyArea.put(state(), "10001", wang.id, "0");
        FamilyArea.mention(state(), "10001", head, wang, "");

        openMyFamily();
        tap("enter_chat");
        waitSeconds(2);
        assertEquals(ChatRoomChatActivity.class, current().getClass());

        // 老李's @小王 in the room: its name opens 小王's menu, where the vice patriarch puts out a plain member
        device.tap(device.findByText("@小王"));
        waitSeconds(1);
        tapText("踢人");
        waitSeconds(1);
        assertFalse(FamilyArea.roles(state(), "10001").containsKey(wang.id));
    }
}
