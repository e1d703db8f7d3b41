package com.obdario.family.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import com.obdario.SignedInTestBase;

import stubserver.FamilyArea;

/** Family: a family found by its id is joined with the reason the app offers. */
public class FamilyJoinTest extends SignedInTestBase {

    @Test
    public void joinAFamily() {
        signIn();
        openFamilySearch();
        type("et_family_search", "10001");
        tap("search_button");
        waitSeconds(2);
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
