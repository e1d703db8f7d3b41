package com.obdario.chatroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Collections;

import org.junit.Test;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.SignedInTestBase;
import com.obdario.family.activity.FamilyAtMeActivity;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.FamilyArea;
import stubserver.RoomArea;
import stubserver.State;

/**
 * @-me in the family's room: another member @s me there (the room's @ puts my id in the word's
 * Forward), and the room's @我 lists that word, not the words said to everyone.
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

        tapText("我的");
        waitSeconds(1);
        tapIfShown("tv_know");
        RecyclerView menu = (RecyclerView) view("recyclerView_menu");
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        idle();
        tapText("家族");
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
    }
}
