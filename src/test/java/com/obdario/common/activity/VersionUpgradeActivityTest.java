package com.obdario.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.shadows.ShadowEnvironment;

import host.AppTestBase;
import stubserver.Handler;
import stubserver.Json;

/**
 * The upgrade prompt at start: when the start config names a newer version (its "data", as
 * st./upgrade.php has it, with upgrade 1), the app starts the prompt with the server's title, text
 * and version (a new task's activity) while the start page shows, and the start page opens the
 * login page beside it (which of the two ends on top depends on timing: if the login page, the
 * user sees the prompt on leaving it); the prompt's back key does nothing, "cancel" closes it.
 */
@SuppressWarnings("unchecked")
public class VersionUpgradeActivityTest extends AppTestBase {

    @Rule
    public TestName name = new TestName();

    @Override
    protected void beforeApp() {
        // a device without external storage, from the app's start
        if (name.getMethodName().equals("forcedUpgradeWithoutStorageCanBeTriedAgain")) {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        }
    }

    @Test
    public void newerVersionIsOfferedAtStart() {
        Handler config = server.handler("ds/abc.php");
        server.register("ds/abc.php", req -> {
            Map<String, Object> r = (Map<String, Object>) config.handle(req);
            r.put("data", Json.obj("upgrade", 1, "version", "2.0.0", "title", "发现新版本",
                    "description", "1. 修复了一些问题", "download", "https://ds.jy.test/jy-2.0.0.apk"));
            return r;
        });
        try {
            launch();
            waitForView("tv_yes", 10);
            tapIfShown("tv_yes");
            waitSeconds(1);
            // the prompt is started (a new task's activity) while the start page shows, and the
            // start page then opens the login page (which ends on top depends on timing)
            assertTrue(device.task().contains(VersionUpgradeActivity.class.getName()));
            assertTrue(device.task().contains("com.obdario.login.activity.LoginQuickActivity"));
            if (!(current() instanceof VersionUpgradeActivity)) {
                back();
            }
            assertEquals(VersionUpgradeActivity.class, current().getClass());
            assertNotNull(device.findByText("发现新版本"));
            assertNotNull(device.findByText("1. 修复了一些问题"));
            assertNotNull(device.findByText("(2.0.0)"));

            // the prompt's own back key does nothing; its cancel closes it
            back();
            assertEquals(VersionUpgradeActivity.class, current().getClass());
            tap("ll_no_upgrade");
            assertTrue(!device.task().contains(VersionUpgradeActivity.class.getName()));
        } finally {
            server.register("ds/abc.php", config);
        }
    }

    /** A forced upgrade (upgrade 2) on a device without storage: no download starts, so the button stays "立即升级" and can be tapped again. */
    @Test
    public void forcedUpgradeWithoutStorageCanBeTriedAgain() {
        Handler config = server.handler("ds/abc.php");
        server.register("ds/abc.php", req -> {
            Map<String, Object> r = (Map<String, Object>) config.handle(req);
            r.put("data", Json.obj("upgrade", 2, "version", "2.0.0", "title", "发现新版本",
                    "description", "1. 修复了一些问题", "download", "https://ds.jy.test/jy-2.0.0.apk"));
            return r;
        });
        try {
            launch();
            waitForView("tv_yes", 10);
            tapIfShown("tv_yes");
            waitSeconds(1);
            if (!(current() instanceof VersionUpgradeActivity)) {
                back();
            }
            assertEquals(VersionUpgradeActivity.class, current().getClass());
            tap("ll_upgrade");
            waitSeconds(0.5);
            assertEquals(VersionUpgradeActivity.class, current().getClass());
            assertNotNull(device.findByText("立即升级"));
            assertTrue(view("ll_upgrade").isEnabled());
        } finally {
            server.register("ds/abc.php", config);
        }
    }
}
