package com.obdario.common.fragment.kt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.obdario.R;

import host.AppTestBase;

/** The location search shown over its screen; its cancel button puts it away. */
public class SearchLocationFragmentTest extends AppTestBase {

    @Test
    public void cancelHidesTheSearch() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SearchLocationFragment search = new SearchLocationFragment();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, search).commitNow();
        assertFalse(search.isHidden());
        search.requireView().findViewById(R.id.cancel_view).performClick();
        idle();
        assertTrue(search.isHidden());
    }
}
