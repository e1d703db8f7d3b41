package com.obdario.me.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obdario.nearby.NearbyTestBase;

import java.util.ArrayList;

import org.junit.Test;

import stubserver.MatchArea;
import stubserver.State;

/**
 * My heart lists, from my own profile's 被心动 count (the Me tab's header → my profile): those I
 * like (我心动, "mylike") and those who like me (心动我, "likeme"), from the server's likes.
 */
public class HeartListActivityTest extends NearbyTestBase {

    @Test
    public void myHeartListsFromMyProfile() {
        State.User hong = user("小红", "2");
        State.User lan = user("小兰", "2");
        State.User me = signedIn("阿明", "1");
        MatchArea.like(state(), hong, me);
        MatchArea.like(state(), me, lan);
        tapText("我的");
        waitSeconds(1);
        tapIfShown("tv_know");
        tap("rel_bg");
        waitSeconds(1.5);

        tap("ll_be_love");
        waitSeconds(1.5);
        assertEquals(HeartListActivity.class, current().getClass());
        assertTrue(page("mylike", "小兰"));
        assertFalse(page("mylike", "小红"));
        assertTrue(page("likeme", "小红"));
        assertFalse(page("likeme", "小兰"));
    }

    /** Whether the list page of this type shows the text. */
    private boolean page(String type, String text) {
        for (Fragment f : ((FragmentActivity) current()).getSupportFragmentManager().getFragments()) {
            if (type.equals(f.getArguments().getString("KEY_TYPE"))) {
                ArrayList<View> found = new ArrayList<>();
                f.getView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                return !found.isEmpty();
            }
        }
        throw new AssertionError("no page " + type);
    }
}
