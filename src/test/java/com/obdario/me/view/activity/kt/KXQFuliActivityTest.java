package com.obdario.me.view.activity.kt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.time.LocalDate;

import com.obdario.SignedInTestBase;
import com.obdario.view.activity.OccupationActivity;

import stubserver.PayArea;
import stubserver.TaskArea;

/**
 * The welfare centre: from the 我的 tab's 福利中心 a signed-in user sees the newbie and daily tasks
 * (the sign-in done today shows as done), opens the money-earning tasks' web page, and earns coins
 * by a task: the newcomer task 填写职业 pays its coins once it is done.
 */
public class KXQFuliActivityTest extends SignedInTestBase {

    private void openFuli() {
        openMeMenu("福利中心");
        waitSeconds(1.5);
        assertEquals(KXQFuliActivity.class, current().getClass());
    }

    @Test
    public void seeTasksAndOpenEarningPage() {
        signIn();
        TaskArea.signedDays(state(), me).add(LocalDate.now());

        openFuli();
        assertTrue(server.requests().contains("u/task_list.php"));
        assertNotNull(device.findByText("新手任务"));
        assertNotNull(device.findByText("每日签到"));
        assertNotNull("today's sign-in is done", device.findByText("已完成"));

        tapInList("recyclerView", "赚金币");
        waitSeconds(1);
        assertEquals("com.obdario.view.activity.SetHelpActivity", current().getClass().getName());
        assertTrue(current().getIntent().getStringExtra("url").endsWith("/task.php"));
    }

    @Test
    public void doTheJobTaskAndEarnItsCoins() {
        signIn();
        openFuli();
        assertNotNull(device.findByText("+10金币"));
        tapInList("recyclerView", "填写职业");
        waitSeconds(1);
        assertEquals(OccupationActivity.class, current().getClass());
        tapText("教育/科研");
        tapText("教师");
        waitSeconds(1.5);
        assertEquals(KXQFuliActivity.class, current().getClass());
        assertEquals("教师", me.props.get("job"));
        assertEquals(10, PayArea.coinsOf(state(), me.id));
    }
}
