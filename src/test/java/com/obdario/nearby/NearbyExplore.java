package com.obdario.nearby;

import android.content.Intent;

import org.junit.Test;

import host.Device;

/** Exploration run (not a test): signed in, starts -Dactivity, runs -Dsteps, prints. */
public class NearbyExplore extends NearbyTestBase {
    @Test
    public void explore() throws Exception {
        Device d = new Device(app, System.out);
        device = d;
        stubserver.State.User me = signedIn("我自己", "1");
        com.obdario.control.init.AppData.setStringData("nearlist_1114", "[{\"type\":\"1\",\"title\":\"附近\"}]");
        stubserver.State.User hong = user("小红", "2");
        stubserver.State.User lan = user("小兰", "2");
        stubserver.NearbyArea.follow(state(), me, hong);
        stubserver.NearbyArea.follow(state(), lan, me);
        stubserver.NearbyArea.visit(state(), lan, me);
        Intent i = new Intent().setClassName(app.getPackageName(), System.getProperty("activity", "com.obdario.view.activity.MainTabActivity"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            d.start(i);
            d.printScreen("start");
            d.runSteps(System.getProperty("steps", ""), host.Host.TARGET.toFile());
        } catch (Throwable t) {
            System.out.println("CRASH at " + d.current());
            t.printStackTrace(System.out);
        } finally {
            System.out.println("requests: " + server.requests());
            try {
                d.screenshot(new java.io.File(host.Host.TARGET.toFile(), "start.png"));
            } catch (Throwable t) {
                System.out.println("no screenshot " + t);
            }
        }
    }
}
