package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obdario.ad.dao.AdInfoDao;
import com.obdario.common.db.DBManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.login.activity.LoginQuickActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import host.AppTestBase;
import stubserver.Handler;
import stubserver.Json;

/**
 * The splash ad: the start config names the server's splash ads (adid), the app fetches each one
 * (wb./ad.php?adid=) and keeps it; the next start shows it over the start page with its close
 * button, and moves on after its duration.
 */
@SuppressWarnings("unchecked")
public class AppStartPagerAdTest extends AppTestBase {

    @Test
    public void storedSplashAdShowsOnNextStartThenMovesOn() throws Exception {
        // the start config names the server's splash ad (AdArea's "splash" placement, id 12)
        Handler config = server.handler("ds/abc.php");
        server.register("ds/abc.php", req -> {
            Map<String, Object> r = (Map<String, Object>) config.handle(req);
            ((Map<String, Object>) r.get("config")).put("adid",
                    Collections.singletonList(Json.obj("id", "12", "dateline", 1, "status", 1)));
            return r;
        });
        launch();
        waitSeconds(2);
        assertTrue(server.requests().contains("wb/ad.php"));
        assertEquals("com.obdario.login.activity.LoginQuickActivity", current().getClass().getName());

        start(AppStartPager.class);
        assertTrue(current() instanceof AppStartPager);
        ViewGroup box = (ViewGroup) view("ad_box");
        assertEquals(1, box.getChildCount());
        assertTrue(box.getChildAt(0) instanceof ImageView);
        assertEquals(View.VISIBLE, view("close").getVisibility());

        waitSeconds(4);
        assertEquals("com.obdario.login.activity.LoginQuickActivity", current().getClass().getName());

        server.register("ds/abc.php", config);
        new AdInfoDao(DBManager.getInstant().getUserDb("1000000000"), ApplicationBase.ctx).delAll();
    }

    /** After its duration the image ad moves on once: the next screen opens a single time. */
    @Test
    public void splashAdMovesOnOnce() throws Exception {
        Handler config = server.handler("ds/abc.php");
        server.register("ds/abc.php", req -> {
            Map<String, Object> r = (Map<String, Object>) config.handle(req);
            ((Map<String, Object>) r.get("config")).put("adid",
                    Collections.singletonList(Json.obj("id", "12", "dateline", 1, "status", 1)));
            return r;
        });
        launch();
        waitSeconds(2);
        assertEquals(Collections.singletonList(LoginQuickActivity.class.getName()), device.task());

        start(AppStartPager.class);
        assertEquals(View.VISIBLE, view("close").getVisibility());
        waitSeconds(4);
        assertEquals(Arrays.asList(LoginQuickActivity.class.getName(), LoginQuickActivity.class.getName()), device.task());

        server.register("ds/abc.php", config);
        new AdInfoDao(DBManager.getInstant().getUserDb("1000000000"), ApplicationBase.ctx).delAll();
    }
}
