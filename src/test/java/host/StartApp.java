package host;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;

import stubserver.StubServer;

/**
 * Starts the program as a device would (the README's start command):
 * <pre>mvn -q test -Dtest=StartApp -Dsteps='type:et_phone=13800000000;tap:btn_login;tap:text=登录;back;wait:2'</pre>
 * The host's part first (the server stand-in: the one running on its own (StubServer.main) when it
 * answers, else its own; names, trust, the app's stored baseUrl), then the
 * Application from the manifest, then the launcher activity (or -Dactivity=&lt;class&gt; with
 * -Dextras=k=v,k2:int=3,… as `am start` does), then the user's steps. Services the app starts run
 * as on a device (-Dservices=false leaves them out); -Dlocation=lat,lng is the device's position. After each step it prints the
 * current activity and the texts of its windows; at the end it writes target/start.png.
 * Not named *Test, so the test suite does not run it.
 */
@RunWith(HostRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {ShadowScreenCapture.Manager.class, ShadowScreenCapture.Projection.class,
        ShadowScreenCapture.Codec.class, ShadowScreenCapture.Muxer.class, com.calmevik.sip.ShadowPjsua.class})
public class StartApp {

    @Test
    public void start() throws Throwable {
        Host.useRunning();
        StubServer server = Host.prepare();
        System.out.println("host: server stand-in at https://<sub>." + server.baseUrl() + "/");

        Application app;
        try {
            app = RuntimeEnvironment.getApplication();
        } catch (Throwable t) {
            System.out.println("host: the Application did not start:");
            t.printStackTrace(System.out);
            throw t;
        }
        // a phone where the person allowed the app phone and storage access (storage: reading and writing; its tips send them to the settings for it):
        // the app's SIP, a fresh install's IM line, starts once its screens see them (BaseActivity → handleInitDorrerel)
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Device device = new Device(app, System.out);
        device.setRunServices(!"false".equals(System.getProperty("services")));
        if (!System.getProperty("location", "").isEmpty()) {
            device.setLocation(System.getProperty("location"));
        }
        File shots = Host.TARGET.toFile();
        try {
            Intent intent = intent(device, app);
            System.out.println("host: am start " + intent.getComponent().flattenToShortString());
            device.start(intent);
            device.printScreen("start");
            device.runSteps(System.getProperty("steps", ""), shots);
        } catch (Throwable t) {
            System.out.println("host: the app stopped (as a crash on a device), at " + device.current() + ":");
            t.printStackTrace(System.out);
            throw t;
        } finally {
            File png = new File(shots, "start.png");
            try {
                device.screenshot(png);
                System.out.println("host: screenshot " + png);
            } catch (Throwable t) {
                System.out.println("host: no screenshot: " + t);
            }
        }
    }

    /** -Dactivity=<class> with -Dextras, else the launcher activity. */
    static Intent intent(Device device, Application app) {
        String activity = System.getProperty("activity", "").trim();
        if (activity.isEmpty()) {
            return device.launchIntent();
        }
        Intent i = new Intent().setClassName(app.getPackageName(), activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        putExtras(i, System.getProperty("extras", ""));
        return i;
    }

    /** k=v (a String), k:int=3, k:long=3, k:bool=true, k:double=1.5, comma separated. */
    static void putExtras(Intent i, String extras) {
        for (String kv : extras.split(",")) {
            if (kv.trim().isEmpty()) {
                continue;
            }
            int eq = kv.indexOf('=');
            String key = (eq < 0 ? kv : kv.substring(0, eq)).trim();
            String value = eq < 0 ? "" : kv.substring(eq + 1);
            String type = "";
            int colon = key.indexOf(':');
            if (colon >= 0) {
                type = key.substring(colon + 1);
                key = key.substring(0, colon);
            }
            switch (type) {
                case "int": i.putExtra(key, Integer.parseInt(value.trim())); break;
                case "long": i.putExtra(key, Long.parseLong(value.trim())); break;
                case "bool": i.putExtra(key, Boolean.parseBoolean(value.trim())); break;
                case "double": i.putExtra(key, Double.parseDouble(value.trim())); break;
                default: i.putExtra(key, value);
            }
        }
    }
}
