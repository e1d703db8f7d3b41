package com.obdario.family.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.obdario.SignedInTestBase;

/** Family search: an unknown family id is told, and the search stays. */
public class FamilySearchUnknownTest extends SignedInTestBase {
    @Test
    public void searchUnknownFamilyIsTold() {
        signIn();
        openFamilySearch();
        type("et_family_search", "99999");
        tap("search_button");
        waitSeconds(2);
        assertEquals(FamilySearchActivity.class, current().getClass());
        assertEquals("家族不存在", ShadowToast.getTextOfLatestToast());
    }
}
