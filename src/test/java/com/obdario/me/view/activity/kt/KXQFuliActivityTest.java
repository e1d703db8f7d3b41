package com.obdario.me.view.activity.kt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.time.LocalDate;

import com.obdario.SignedInTestBase;
import stubserver.TaskArea;

/**
 * The welfare centre: from the 我的 tab's 福利中心 a signed-in user sees the newbie and daily tasks
 * (the sign-in done today shows as done) and opens the money-earning tasks' web page.
 */
public class KXQFuliActivityTest extends SignedInTestBase {

    @Test
    public void seeTasksAndOpenEarningPage() {
        signIn();
        TaskArea.signedDays(state(), me).add(LocalDate.now());

        tapText("我的");
        waitSeconds(1);
        tapText("福利中心");
        waitSeconds(1.5);
        assertEquals(KXQFuliActivity.class, current().getClass());
        assertTrue(server.requests().contains("u/task_list.php"));
        assertNotNull(device.findByText("新手任务"));
        assertNotNull(device.findByText("每日签到"));
        assertNotNull("today's sign-in is done", device.findByText("已完成"));

        tapText("赚金币");
        waitSeconds(1);
        assertEquals("com.obdario.view.activity.SetHelpActivity", current().getClass().getName());
        assertTrue(current().getIntent().getStringExtra("url").endsWith("/task.php"));
    }
}
