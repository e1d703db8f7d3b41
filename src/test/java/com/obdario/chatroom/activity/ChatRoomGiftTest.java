package com.obdario.chatroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;
import android.os.Bundle;

import com.obdario.SignedInTestBase;
import com.obdario.family.dao.FamilyMemberDao;
import com.obdario.family.entity.FamilyMember;
import com.rensavio.android.data.db.table.dao.FamilyMemberDBDao;
import com.obdario.family.activity.FamilyAtMeActivity;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.FamilyArea;
import stubserver.RoomArea;
import stubserver.State;

/**
 * A gift in the family's room: a member taps another's picture, 送礼, picks 玫瑰 and sends it; the
 * coins are taken as the IM cloud hands the gift to the server, the other member gets it, and the
 * gift shows in the room. The room's @我 lists the gifts I got there (收到的礼物).
 */
public class ChatRoomGiftTest extends SignedInTestBase {

    /** The server has switched this device's IM to NetEase (as in the chat room's tests). */
    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void sendAGiftInTheRoom() {
        signIn();
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        State.User head = newUser("13800000091", "老李", "1");
        FamilyArea.put(state(), "10001", head.id, "15");
        FamilyArea.put(state(), "10001", me.id, "0");
        RoomArea.say(state(), "yxt10001", head, "晚上好家人们");
        me.props.put("goldcoin", 100L);
        RoomArea.giftIn(state(), "yxt10001", head, me, "2", 3);

        openMeMenu("家族");
        waitSeconds(2);
        tap("rel_my_family");
        waitSeconds(2);
        tap("enter_chat");
        waitSeconds(2);

        tap("left_iv_headpic");
        tapText("送礼");
        waitSeconds(1);
        tapText("玫瑰");
        tap("btn_live_send_gift");
        waitSeconds(2);
        assertEquals("a rose's coin is taken", 99L, me.props.get("goldcoin"));
        @SuppressWarnings("unchecked")
        List<Object> got = (List<Object>) head.props.get("gifts_received");
        assertTrue("老李 got it", got != null && got.size() == 1 && got.get(0).toString().contains("玫瑰"));
        assertNotNull("the gift shows in the room", device.findByText("玫瑰x1"));

        // the room's @我: its 收到的礼物 tab lists what 老李 gave me here
        tapIfShown("iv_family_close");
        tap("rel_gift_root"); // a tap beside the gift panel, on its shade, closes it
        tap("fl_at_me");
        waitSeconds(1);
        assertEquals(FamilyAtMeActivity.class, current().getClass());
        tapText("收到的礼物");
        waitSeconds(1);
        assertNotNull(device.findByText("棒棒糖"));
        assertNotNull(device.findByText("30钻石"));
    }

    /** The @我 screen made again by the system (a configuration change): 收到的礼物 still lists the room's gifts. */
    @Test
    public void receivedGiftsSurviveRecreation() {
        signIn();
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        State.User head = newUser("13800000091", "老李", "1");
        FamilyArea.put(state(), "10001", head.id, "15");
        FamilyArea.put(state(), "10001", me.id, "0");
        RoomArea.giftIn(state(), "yxt10001", head, me, "2", 3);
        openMeMenu("家族");
        waitSeconds(2);
        tap("rel_my_family");
        waitSeconds(2);
        tap("enter_chat");
        waitSeconds(2);
        tapIfShown("iv_family_close");
        tap("fl_at_me");
        waitSeconds(1);
        Intent intent = current().getIntent();
        back();
        waitSeconds(1);
        ActivityController<FamilyAtMeActivity> atMe = Robolectric.buildActivity(FamilyAtMeActivity.class, intent).setup();
        waitSeconds(1);
        Bundle saved = new Bundle();
        atMe.saveInstanceState(saved).pause().stop().destroy();
        Robolectric.buildActivity(FamilyAtMeActivity.class, intent).setup(saved);
        waitSeconds(1);
        tapText("收到的礼物");
        waitSeconds(1);
        assertNotNull(device.findByText("棒棒糖"));
    }

    /** A member I give a gift to is kept among my recent ones with the time of the gift (seconds). */
    @Test
    public void aGiftedMemberKeepsTheTimeOfTheGift() {
        signIn();
        FamilyMember member = new FamilyMember();
        member.setUserid("20002");
        member.setNickname("老李");
        long before = System.currentTimeMillis() / 1000;
        FamilyMemberDao.getInstance(me.id).add(member);
        long stamp = new FamilyMemberDBDao(me.id + "_users.db").getFamilyMemberFromUserId("20002").getTimestamp();
        assertTrue(stamp + " at " + before, stamp >= before && stamp <= System.currentTimeMillis() / 1000);
    }
}
