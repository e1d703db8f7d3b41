package com.obdario.discover.view.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;

import com.obdario.find.activity.FindActivityNew;
import com.obdario.find.entity.LiveListEntity;
import com.obdario.find.view.LiveListFocusView;
import com.obdario.nearby.NearbyTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stubserver.LiveArea;
import stubserver.NearbyArea;
import stubserver.State;

/** 发现 → 直播 → 关注: the anchors I follow on air on top, the other anchors on air recommended below. */
public class LiveFollowTabTest extends NearbyTestBase {

    @Test
    public void followedAnchorsAndRecommendedOnes() {
        State.User hong = user("小红", "2");
        LiveArea.open(state(), hong, "红的直播间");
        LiveArea.open(state(), user("小兰", "2"), "兰的直播间");
        NearbyArea.follow(state(), signedIn("阿明", "1"), hong);

        tapText("发现");
        waitSeconds(1);
        tapText("直播");
        waitFor(FindActivityNew.class);
        tapIfShown("tv_know");
        tapText("关注");
        List<String> followed = new ArrayList<>();
        List<String> recommended = new ArrayList<>();
        waitUntil(() -> {
            LiveListFocusView focus = (LiveListFocusView) find(current().getWindow().getDecorView(), LiveListFocusView.class);
            if (focus != null) {
                followed.clear();
                followed.addAll(names(((AbsListView) focus.findViewById(com.obdario.R.id.gridView)).getAdapter()));
                View page = focus;
                while (!(page instanceof AbsListView)) {
                    page = (View) page.getParent();
                }
                recommended.clear();
                recommended.addAll(names(((AbsListView) page).getAdapter()));
            }
            return !recommended.isEmpty();
        });
        assertEquals(List.of("小红"), followed);
        assertEquals(List.of("小兰"), recommended);
    }

    private static List<String> names(Adapter a) {
        List<String> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            if (a.getItem(i) instanceof LiveListEntity) {
                out.add(((LiveListEntity) a.getItem(i)).getNickname());
            }
        }
        return out;
    }

    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), type);
            if (f != null) {
                return f;
            }
        }
        return null;
    }
}
