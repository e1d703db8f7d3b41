package com.obdario;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import host.AppTestBase;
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

    /** From the main screen, signed in: the "我的" tab, then down its menu to the entry {@code text}, tapped. */
    protected void openMeMenu(String text) {
        tapText("我的");
        waitSeconds(1);
        tapIfShown("tv_know");
        RecyclerView menu = (RecyclerView) view("recyclerView_menu");
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        idle();
        tapText(text);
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
}
