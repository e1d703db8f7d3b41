package com.obdario.nearby.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.obdario.nearby.NearbyTestBase;

import org.junit.Test;

/** The home tab's filter screen (the list's right-hand title button): the gender picked there filters the list. */
public class NearbyGenderFilterTest extends NearbyTestBase {

    @Test
    public void showOnlyMenThenEveryone() {
        user("小红", "2");
        user("大刚", "1");
        signedIn("阿明", "1");
        waitSeconds(1);
        assertNotNull(device.findByText("小红"));

        tap("iv_right");
        waitSeconds(0.5);
        assertEquals(NearbyFilterActivity.class, current().getClass());
        tap("rb_filter_sex_male");
        tap("tv_filter_confirm");
        waitSeconds(1.5);
        assertNotNull("men are listed", device.findByText("大刚"));
        assertNull("no women", device.findByText("小红"));

        tap("iv_right");
        waitSeconds(0.5);
        tap("rb_filter_sex_all");
        tap("tv_filter_confirm");
        waitSeconds(1.5);
        assertNotNull(device.findByText("小红"));
        assertNotNull(device.findByText("大刚"));
    }
}
