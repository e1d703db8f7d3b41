package com.obdario.more.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;

import com.obdario.R;
import com.obdario.SignedInTestBase;
import com.obdario.common.activity.GuardDialog3Activity;
import com.obdario.more.view.fragment.MyWatchFrament;
import com.obdario.more.view.fragment.WatchMeFrament;
import com.obdario.user.model.UserInfo;

import stubserver.GiftArea;
import stubserver.GuardArea;
import stubserver.PayArea;
import stubserver.State;

/**
 * Guards: a user's guards are those who gave them gifts, the most generous their guard angel. The
 * guard screen (我守护 / 守护我) lists both sides; my guard can be kicked out for 100 coins (too few
 * coins: the app offers recharge), and I can resign as someone's guard.
 */
public class GuardListsTest extends SignedInTestBase {

    /** The view with this id in the guard screen's tab of this type. */
    private View inTab(Class<? extends Fragment> type, int id) {
        for (Fragment f : ((FragmentActivity) current()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + current());
    }

    @Test
    public void guardListsKickAndResign() {
        State.User hong = newUser("13800000021", "小红", "2");
        State.User lan = newUser("13800000022", "小兰", "2");
        signIn();
        long now = System.currentTimeMillis() / 1000;
        GiftArea.give(state(), hong, me, "2", 1, now);
        GiftArea.give(state(), me, lan, "2", 1, now);
        // 我的 → the nav grid's 守护 (MeNavBinder, type "watchman") opens the guard screen
        openMeMenu("守护");
        waitSeconds(1.5);
        assertNotNull("I guard 小兰", device.findByText(me.nickname + "守护着小兰"));
        assertNotNull("小红 guards me", device.findByText("小红守护着" + me.nickname));

        // kicking my guard out costs 100 coins: with 50 the app offers recharge, 小红 stays
        me.props.put("goldcoin", 50L);
        // a man's guard screen opens on 我守护: his guards are on the 守护我 tab
        tapText("守护我");
        waitSeconds(0.5);
        device.tap(inTab(WatchMeFrament.class, R.id.watch_angel_head_layout));
        waitSeconds(1);
        assertEquals("GuardDialog3Activity", current().getClass().getSimpleName());
        assertNotNull(device.findByText("踢除守护"));
        tap("layout_btn_1_2");
        tapText("确认");
        waitSeconds(1.5);
        assertEquals("AlertDialogActivity", current().getClass().getSimpleName());
        assertNotNull(device.findByText("去充值"));
        assertEquals(hong, GuardArea.angel(state(), me));
        assertEquals(50L, PayArea.coinsOf(state(), me.id));
        back();
        waitSeconds(0.5);

        // with 150 coins the kick goes through
        me.props.put("goldcoin", 150L);
        device.tap(inTab(WatchMeFrament.class, R.id.watch_angel_head_layout));
        waitSeconds(1);
        tap("layout_btn_1_2");
        tapText("确认");
        waitSeconds(1.5);
        assertEquals("WatchNewActivity", current().getClass().getSimpleName());
        assertNull(GuardArea.angel(state(), me));
        assertTrue(GuardArea.ended(state(), me, hong));
        assertEquals(50L, PayArea.coinsOf(state(), me.id));

        // I resign as 小兰's guard
        tapText("我守护");
        waitSeconds(0.5);
        device.tap(inTab(MyWatchFrament.class, R.id.watch_angel_head_layout));
        waitSeconds(1);
        assertEquals("GuardDialog2Activity", current().getClass().getSimpleName());
        assertNotNull(device.findByText("解除守护"));
        tap("layout_btn_1_2");
        tapText("确认");
        waitSeconds(1.5);
        assertTrue(GuardArea.ended(state(), lan, me));
        assertNull(GuardArea.angel(state(), lan));

        // the lists again: both guards have ended, under 曾经守护 on both tabs
        back();
        openMeMenu("守护");
        waitSeconds(1.5);
        assertTrue(inTab(MyWatchFrament.class, R.id.layout_watch_ever).isShown());
        assertTrue(inTab(WatchMeFrament.class, R.id.layout_watch_ever).isShown());
        assertNotNull(device.findByText("曾经守护"));
    }

    @Test
    public void giftButtonOpensTheGiftShop() {
        State.User lan = newUser("13800000022", "小兰", "2");
        signIn();
        GiftArea.give(state(), me, lan, "2", 1, System.currentTimeMillis() / 1000);
        openMeMenu("守护");
        waitSeconds(1.5);
        device.tap(inTab(MyWatchFrament.class, R.id.img_send_gift));
        waitSeconds(1);
        assertEquals("GiftShopActivity", current().getClass().getSimpleName());
    }

    /** The guard dialog of a user who has no guard (user info, no guard info) opens and shows her. */
    @Test
    public void guardDialogOfAUserWithoutGuard() {
        State.User hong = newUser("13800000021", "小红", "2");
        signIn();
        UserInfo info = new UserInfo();
        info.setUserid(hong.id);
        info.setNickname(hong.nickname);
        info.setGender(hong.gender);
        start(new Intent(app, GuardDialog3Activity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("userinfo", info));
        assertEquals("GuardDialog3Activity", current().getClass().getSimpleName());
        assertNotNull(device.findByText("小红"));
    }
}
