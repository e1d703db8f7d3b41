package com.obdario.nearby.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.obdario.nearby.NearbyTestBase;
import com.obdario.nearby.activity.KXQWaitingBlindDataDialogActivity;
import com.obdario.view.activity.MainTabActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import stubserver.AccostArea;
import stubserver.StartArea;
import stubserver.State;

/**
 * Asking for a blind date from the nearby list (after.php's accost_type "1"): the row's 相亲 sends
 * the request (f./accost.php type 1), the waiting screen opens and closes itself after the
 * server's show_times seconds, and the row then shows 待同意.
 */
public class BlindDateRequestTest extends NearbyTestBase {

    @Test
    public void askForABlindDateFromTheNearbyList() {
        StartArea.accostType(state(), "1");
        State.User lan = user("小兰", "2");
        State.User me = signedIn("阿明", "1");
        // the screens opened, as they open
        List<Class<?>> opened = new ArrayList<>();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { opened.add(a.getClass()); }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
        waitForView("view_state", 3);
        tap("view_state");
        waitSeconds(2);
        assertTrue(opened.contains(KXQWaitingBlindDataDialogActivity.class));
        AccostArea.Accost asked = AccostArea.accosts(state()).get(0);
        assertEquals(me.id, asked.from);
        assertEquals(lan.id, asked.to);
        assertEquals("1", asked.type);
        assertEquals("1", AccostArea.xqStatus(state(), me, lan));

        // the waiting screen closes itself after the server's show_times (3 s)
        waitFor(MainTabActivity.class);
        assertEquals(MainTabActivity.class, current().getClass());
        assertNotNull(device.findByText("待同意"));
    }
}
