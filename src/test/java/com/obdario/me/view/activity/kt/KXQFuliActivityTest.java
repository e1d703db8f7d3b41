package com.obdario.me.view.activity.kt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import com.obdario.me.SignedInTestBase;
import com.obdario.view.activity.OccupationActivity;

import stubserver.PayArea;

/** Earning coins by tasks, from my page's 赚金币: the newcomer task 填写职业 pays its coins once it is done. */
public class KXQFuliActivityTest extends SignedInTestBase {

    @Test
    public void doTheJobTaskAndEarnItsCoins() {
        openMeTab();
        tapIfShown("tv_know");
        androidx.recyclerview.widget.RecyclerView menu = (androidx.recyclerview.widget.RecyclerView) view("recyclerView_menu");
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        idle();
        tapText("赚金币");
        waitSeconds(1);
        assertEquals(KXQFuliActivity.class, current().getClass());
        assertNotNull(device.findByText("+10金币"));
        assertNotNull(device.findByText("去完成"));
        tapText("填写职业");
        waitSeconds(1);
        assertEquals(OccupationActivity.class, current().getClass());
        tapText("教育/科研");
        tapText("教师");
        waitSeconds(1.5);
        assertEquals(KXQFuliActivity.class, current().getClass());
        assertEquals("教师", me.props.get("job"));
        assertEquals(10, PayArea.coinsOf(state(), me.id));
        assertNotNull(device.findByText("已完成"));
    }
}
