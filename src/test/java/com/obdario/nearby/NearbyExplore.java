package com.obdario.nearby;

import org.junit.Test;

import host.Device;

/** Exploration run (not a test): signed in through the app's screens, runs -Dsteps from MainTabActivity, prints. */
public class NearbyExplore extends NearbyTestBase {
    @Test
    public void explore() throws Exception {
        stubserver.State.User hong = user("小红", "2");
        hong.props.put("lat", 39.91);
        hong.props.put("lng", 116.40);
        stubserver.State.User lan = user("小兰", "2");
        stubserver.State.User me = signedIn("我自己", "1");
        me.props.put("goldcoin", 10L);
        stubserver.NearbyArea.follow(state(), me, hong);
        stubserver.NearbyArea.follow(state(), lan, me);
        stubserver.NearbyArea.visit(state(), lan, me);
        stubserver.AccostArea.request(state(), lan, me);
        Device d = device; // prints with -Ddevice.log=true
        server.setPrint(true);
        try {
            if (System.getProperty("activity") != null) {
                d.start(new android.content.Intent().setClassName(app.getPackageName(), System.getProperty("activity"))
                        .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
            }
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
