package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import com.obdario.me.SignedInTestBase;

/** Editing my info: from the "me" page's 完善资料 button, a row of the editor, saved on the server. */
public class UserBaseInfoActivityTest extends SignedInTestBase {

    @Test
    public void setMyHobbiesFromMyPage() {
        openMeTab();
        tapIfShown("tv_know");
        tap("rel_perfect");
        waitSeconds(1);
        assertEquals(UserBaseInfoActivity.class, current().getClass());
        tapText("兴趣爱好");
        waitSeconds(0.5);
        assertEquals(SetCommonValueActivity.class, current().getClass());
        type("et_input", "爬山和摄影");
        tap("tv_right");
        waitSeconds(1);
        assertEquals(UserBaseInfoActivity.class, current().getClass());
        assertEquals("爬山和摄影", me.props.get("hobby"));
        assertNotNull(device.findByText("爬山和摄影"));
    }

    /** The 生日 row's date wheels (a dialog whose layout root the code takes as a ConstraintLayout). */
    @Test
    public void setMyBirthdayFromMyPage() {
        openMeTab();
        tapIfShown("tv_know");
        tap("rel_perfect");
        waitFor(UserBaseInfoActivity.class);
        tapText("生日");
        waitForView("tvUserInfoBirthdayDialogConfirm", 3);
        // the year wheel turned to its first year, 80 years ago
        ((com.bigkoo.pickerview.lib.WheelView) view("year")).setCurrentItem(0);
        tap("tvUserInfoBirthdayDialogConfirm");
        String year = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 80);
        waitUntil(() -> me.birthday.startsWith(year));
        assertEquals(year, me.birthday.split("-")[0]);
    }
}
