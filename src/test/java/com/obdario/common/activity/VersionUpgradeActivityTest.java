package com.obdario.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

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
}
