package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import com.obdario.me.SignedInTestBase;

/** My job, from my page's 完善资料: the two-level job list (assets/occupation.json), saved on the server. */
public class OccupationActivityTest extends SignedInTestBase {

    @Test
    public void pickMyJobFromTheList() {
        openMeTab();
        tapIfShown("tv_know");
        tap("rel_perfect");
        waitSeconds(1);
        tapText("职业");
        waitSeconds(1);
        assertEquals(OccupationActivity.class, current().getClass());
        assertNotNull(device.findByText("自定义职业"));
        tapText("医疗/健康");
        tapText("医生");
        waitSeconds(1);
        assertEquals(UserBaseInfoActivity.class, current().getClass());
        assertEquals("医生", me.props.get("job"));
        assertNotNull(device.findByText("医生"));
    }
}
