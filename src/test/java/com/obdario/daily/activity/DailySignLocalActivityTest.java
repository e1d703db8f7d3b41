package com.obdario.daily.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.time.LocalDate;

import com.obdario.SignedInTestBase;
import stubserver.PayArea;
import stubserver.TaskArea;

/** The daily sign-in: from the 我的 tab's 每日签到, sign today in and get the day's coins; a second sign-in today pays nothing. */
public class DailySignLocalActivityTest extends SignedInTestBase {

    @Test
    public void signInTodayForCoins() {
        signIn();
        long before = PayArea.coinsOf(state(), me.id);
        openMeMenu("每日签到");
        waitSeconds(1.5);
        assertEquals(DailySignLocalActivity.class, current().getClass());
        tap("textViewSign");
        waitSeconds(1.5);
        int reward = TaskArea.reward(LocalDate.now().getDayOfWeek().getValue());
        assertEquals(before + reward, PayArea.coinsOf(state(), me.id));
        assertTrue(TaskArea.signedDays(state(), me).contains(LocalDate.now()));
    }
}
