package com.obdario.me.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.List;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import com.obdario.me.SignedInTestBase;
import com.obdario.nearby.view.UserInfoDetailActivity;

/**
 * My labels, from my own profile's 个性标签 (the 我的 tab's header opens my profile): the labels the
 * server offers, two picked, and on leaving they are saved on my profile.
 */
public class LabelActivityTest extends SignedInTestBase {

    @Test
    public void pickAndSaveMyLabels() {
        openMeTab();
        tapIfShown("tv_know");
        tap("rel_bg");
        waitSeconds(1.5);
        assertEquals(UserInfoDetailActivity.class, current().getClass());
        // the user scrolls down to the 个性标签 section and taps it
        RecyclerView rv = (RecyclerView) view("userinfo_recyclerView");
        View label = null;
        for (int i = 0; label == null && i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            idle();
            label = view("rel_label");
        }
        assertNotNull("my profile shows 个性标签", label);
        device.tap(label);
        waitFor(LabelActivity.class);
        assertEquals(LabelActivity.class, current().getClass());
        assertNotNull(device.findByText("我的标签(0/5)"));

        tapText("幽默");
        tapText("运动达人");
        assertNotNull(device.findByText("我的标签(2/5)"));
        back();
        waitSeconds(1);
        assertEquals(UserInfoDetailActivity.class, current().getClass());
        assertEquals(List.of("幽默", "运动达人"), me.props.get("ext_tags"));
    }
}
