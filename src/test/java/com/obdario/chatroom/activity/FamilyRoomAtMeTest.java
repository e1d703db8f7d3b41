package com.obdario.chatroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

import android.view.View;
import android.widget.EditText;

import com.obdario.SignedInTestBase;
import com.obdario.family.activity.FamilyAtMeActivity;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.FamilyArea;
import stubserver.RoomArea;
import stubserver.State;

/**
 * @-me in the family's room: another member @s me there (the room's @ puts my id in the word's
 * Forward), and the room's @我 lists that word, not the words said to everyone. What I @ a member
 * with there goes to that member's @我.
 */
public class FamilyRoomAtMeTest extends SignedInTestBase {

    /** The server has switched this device's IM to NetEase (as in the chat room's tests). */
    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void aMemberAtsMe() {
        signIn();
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        State.User head = newUser("13800000093", "老李", "1");
        FamilyArea.put(state(), "10001", head.id, "15");
        FamilyArea.put(state(), "10001", me.id, "0");
        RoomArea.say(state(), "yxt10001", head, "晚上好家人们");
        FamilyArea.mention(state(), "10001", head, me, "今晚一起打游戏");

        openMeMenu("家族");
        waitSeconds(2);
        tap("rel_my_family");
        waitSeconds(2);
        tap("enter_chat");
        waitSeconds(2);

        tapIfShown("iv_family_close");
        tap("fl_at_me");
        waitSeconds(1);
        assertEquals(FamilyAtMeActivity.class, current().getClass());
        View said = device.findByText("今晚一起打游戏");
        assertNotNull("老李's @ is listed", said);
        assertSame("on the @我 page", current().getWindow().getDecorView(), said.getRootView());
        assertNull("a word to everyone is not", device.findByText("晚上好家人们"));

        // back in the room I @ 老李 (his row's menu: @他/她) and say something after it
        back();
        waitSeconds(1);
        tap("left_iv_headpic");
        tapText("@他/她");
        EditText input = (EditText) view("editText");
        assertEquals("@老李 ", input.getText().toString());
        type("editText", input.getText() + "来了");
        tap("sendButton");
        waitSeconds(1);
        List<String> his = FamilyArea.atMeOf(state(), "10001", head.id);
        assertEquals("老李's @我 gets it", 1, his.size());
        assertTrue(his.get(0), his.get(0).contains("userid=" + head.id) && his.get(0).endsWith("来了"));
        assertTrue("mine holds only 老李's", FamilyArea.atMeOf(state(), "10001", me.id).size() == 1);
    }
}
