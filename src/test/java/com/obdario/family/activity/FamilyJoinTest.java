package com.obdario.family.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import com.obdario.SignedInTestBase;

import stubserver.FamilyArea;

/** Family: the family home's 推荐 tab lists a family; from its page it is joined with the reason the app offers. */
public class FamilyJoinTest extends SignedInTestBase {

    @Test
    public void joinAFamily() {
        signIn();
        openMeMenu("家族");
        waitSeconds(2);
        tapText("星光家族");
        waitSeconds(2);
        assertEquals(FamilyInfoDetailActivity.class, current().getClass());
        tap("btn_join");
        waitSeconds(1);
        tap("btn_ensure");
        waitSeconds(2);
        String[] in = FamilyArea.membership(state(), me.id);
        assertNotNull(in);
        assertEquals("10001", in[0]);
        assertEquals("0", in[2]);
    }
}
