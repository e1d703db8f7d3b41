package com.obdario;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowActivity;

import com.obdario.find.activity.FindActivityNew;
import com.obdario.live.streaming.activity.CapStreamingActivity;

import host.AppTestBase;
import stubserver.LiveArea;
import stubserver.LiveStreamArea;
import stubserver.State;

/**
 * The rooms' and gifts' tests start signed in as a new user, through the app's own screens
 * ({@link AppTestBase#signIn}); other users are put in the server's state directly.
 */
public abstract class SignedInTestBase extends AppTestBase {
    protected static final String MOBILE = "13800000001";
    protected State.User me;

    /** A registered user with a finished profile, known to the server only. */
    protected State.User newUser(String mobile, String nickname, String gender) {
        State.User u = state().newUser();
        u.mobile = mobile;
        u.password = "pw" + mobile;
        u.nickname = nickname;
        u.gender = gender;
        u.birthday = "1995-01-01";
        u.isblank = "0";
        u.props.put("set_pwd", "1");
        return u;
    }

    /** Signs in as a new user from the program's start. */
    protected State.User signIn() {
        signIn(MOBILE);
        me = state().userByMobile(null, MOBILE);
        return me;
    }

    /**
     * The profile's call button, then this entry of its chooser once it shows (after the server's
     * call buttons), until what the call leads to shows. The device's memory is collected while the
     * server answers both (the app's tasks hold their callbacks weakly; the profile keeps them).
     */
    protected void chooseCall(String entry, java.util.function.BooleanSupplier shown) {
        collectWhileAnswering("u/get_callbutton.php");
        collectWhileAnswering("im/check_call.php");
        tap("call_layout");
        waitUntil(() -> device.findByText(entry) != null);
        tapText(entry);
        waitUntil(shown);
    }

    /** From the main screen, signed in: the "我的" tab, its page scrolled as a finger does until the entry {@code text} shows, tapped. */
    protected void openMeMenu(String text) {
        tapText("我的");
        waitSeconds(1);
        tapIfShown("tv_know");
        tapInList("recyclerView_menu", text);
    }

    /**
     * From the main screen, signed in: "我的" → 家族 (the family home, FamilyActivity), then the
     * search icon its title bar adds on the right (an id-less image, the first of that row).
     */
    protected void openFamilySearch() {
        openMeMenu("家族");
        waitSeconds(2);
        ViewGroup bar = (ViewGroup) view("rel_commontitleView");
        device.tap(((ViewGroup) bar.getChildAt(bar.getChildCount() - 1)).getChildAt(0));
    }

    /**
     * From the main screen, signed in: 我的 → 直播 (the live list), its go-live button, and the user
     * allows the microphone and camera that the app asks for on the system's permission screen; the
     * live start page (CapStreamingActivity) opens. Answers what the app asked for.
     */
    protected ShadowActivity.PermissionsRequest openLiveStart() {
        if (!(current() instanceof FindActivityNew)) {
            openMeMenu("直播");
            waitFor(FindActivityNew.class);
        }
        Activity list = current();
        tap("iv_right");
        idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(list).getLastRequestedPermission();
        device.answerPermissions(true);
        waitFor(CapStreamingActivity.class);
        waitSeconds(1);
        return asked;
    }

    /** {@link #openLiveStart}, then on air under this title (I am verified as a real person): answers the room. */
    protected LiveArea.Room goLive(String title) {
        openLiveStart();
        type("et_live_title", title);
        tap("btn__live_start");
        waitSeconds(2);
        return LiveStreamArea.onAir(state(), me);
    }
}
