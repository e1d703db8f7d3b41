package com.obdario.family.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import com.obdario.SignedInTestBase;

/** Family: search a family by its id and see its info. */
public class FamilySearchActivityTest extends SignedInTestBase {

    @Test
    public void searchFamilyShowsItsInfo() {
        signIn();
        openFamilySearch();
        type("et_family_search", "10001");
        tap("search_button");
        waitSeconds(2);
        assertEquals(FamilyInfoDetailActivity.class, current().getClass());
        assertNotNull(device.findByText("家族ID：10001"));
        assertNotNull(device.findByText("星光家族"));
    }
}
