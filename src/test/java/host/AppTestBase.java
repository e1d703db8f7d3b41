package host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.PrintStream;
import java.io.OutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.State;
import stubserver.StubServer;

/**
 * Base of the app's tests: the host set up as the start runner does it (server stand-in on
 * loopback, names, trust, the app's stored baseUrl), then the Application from the manifest, and
 * short helpers to start an activity and let the app run.
 *
 * <pre>
 * public class LoginTest extends AppTestBase {
 *     &#64;Test public void login() {
 *         start(LoginActivity.class);
 *         type("et_phone", "13800000000");
 *         tap("btn_login");
 *         waitSeconds(1);
 *         assertEquals(MainTabActivity.class, current().getClass());
 *     }
 * }
 * </pre>
 * The server's state is fresh for each test ({@link #server}, {@link #state()}); extra stored
 * preferences of the app can be written in an overridden {@link #beforeApp()}.
 */
@RunWith(HostRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {
    protected StubServer server;
    protected Application app;
    protected Device device;

    @Before
    public final void startHost() throws Exception {
        server = Host.prepare();
        server.resetState();
        server.setPrint(Boolean.getBoolean("stubserver.log"));
        beforeApp();
        app = RuntimeEnvironment.getApplication();
        device = new Device(app, Boolean.getBoolean("device.log") ? System.out : new PrintStream(OutputStream.nullOutputStream()));
        device.setRunServices(runServices());
    }

    /** Whether the services the app starts run, as on a device (default: yes; -Dservices=false: no). */
    protected boolean runServices() {
        return !"false".equals(System.getProperty("services"));
    }

    /** Runs after the host is ready and before the Application is made (e.g. Host.writePrefs). */
    protected void beforeApp() throws Exception {
    }

    protected State state() {
        return server.state();
    }

    /** Starts an activity with String extras given as key, value pairs, and lets the app settle. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T start(Class<T> type, String... extras) {
        Intent i = new Intent(app, type).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (int k = 0; k + 1 < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return (T) device.start(i);
    }

    /** Starts an activity by intent and lets the app settle. */
    protected Activity start(Intent intent) {
        return device.start(intent);
    }

    /** Starts the launcher activity of the manifest. */
    protected Activity launch() {
        return device.start(device.launchIntent());
    }

    protected Activity current() {
        return device.current();
    }

    /** Runs the main thread until idle and follows started/finished activities. */
    protected void idle() {
        device.settle();
    }

    /** Lets time pass: background threads (the app's HTTP) run, the main clock advances. */
    protected void waitSeconds(double seconds) {
        device.waitSeconds(seconds);
    }

    protected void tap(String idName) {
        device.tapId(idName);
    }

    protected void tapText(String text) {
        device.tapText(text);
    }

    /** Scrolls the list with this id, as a finger does, until the text shows whole in it (waits up to 10 s for it); taps it. */
    protected void tapInList(String listId, String text) {
        View[] v = new View[1];
        waitUntil(() -> (v[0] = view(listId) == null ? null : device.scrollTo(view(listId), text)) != null, 10);
        if (v[0] == null) {
            throw new IllegalStateException("no text \"" + text + "\" in " + listId);
        }
        device.tap(v[0]);
    }

    protected void type(String idName, String text) {
        device.type(idName, text);
    }

    protected void back() {
        device.back();
    }

    protected View view(String idName) {
        return device.findById(idName);
    }

    /**
     * Signs in the user of this mobile number as a new user does, through the app's own screens:
     * launch, the privacy agreement, "使用手机号登录", the number, the SMS code the server sent
     * (read from the server's state), and for a new account the details the app asks for (a photo
     * picked from the device, a nickname, male), until MainTabActivity shows. Answers it.
     */
    protected Activity signIn(String mobile) {
        launch();
        // the privacy agreement a first start shows
        waitForView("tv_yes", 10);
        tapIfShown("tv_yes");
        tap("other_login_tv");
        tapIfShown("tv_yes");
        waitSeconds(0.5);
        type("et_mobile", mobile);
        tap("next_tv");
        waitUntil(() -> state().area("login").get("sms:" + mobile) != null);
        Object code = state().area("login").get("sms:" + mobile);
        waitSeconds(0.5);
        if (code == null) {
            throw new IllegalStateException("no SMS code was sent to " + mobile + " (at " + current() + ")");
        }
        type("et_code", code.toString());
        waitSeconds(1.5);
        // the code's check may answer late on a loaded machine
        waitUntil(() -> current() == null || !current().getClass().getName().startsWith("com.obdario.login.activity.LoginEnter"));
        if (current() instanceof com.obdario.login.activity.UserDetailActivity) {
            tap("imIcon");
            pickFromDevice(com.obdario.login.activity.UserDetailActivity.SELECT_PICTURE, photo("me.png"));
            tapText("确定");
            waitSeconds(0.5);
            type("et_nickname", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
            tap("layout_sex");
            tapText("确定");
            tap("view_login");
            waitSeconds(1.5);
        }
        waitUntil(() -> current() != null && "com.obdario.view.activity.MainTabActivity".equals(current().getClass().getName()));
        Activity a = current();
        if (a == null || !"com.obdario.view.activity.MainTabActivity".equals(a.getClass().getName())) {
            throw new IllegalStateException("sign-in of " + mobile + " ended at " + a);
        }
        return a;
    }

    /**
     * The suite's wait: lets time pass until the condition holds, looking every 0.1 s, at most 20 s (a
     * server's answer may come late on a loaded machine; the wait ends as soon as it holds). Answers
     * whether it held; when it gives up, it prints which line waited, the screen and the server's last
     * requests, so the assertion that then fails shows why.
     */
    protected boolean waitUntil(BooleanSupplier done) {
        return waitUntil(done, 20);
    }

    /** The same, at most maxSeconds. */
    protected boolean waitUntil(BooleanSupplier done, double maxSeconds) {
        for (double t = 0; !done.getAsBoolean(); t += 0.1) {
            if (t >= maxSeconds) {
                StackTraceElement at = java.util.Arrays.stream(new Throwable().getStackTrace())
                        .filter(e -> !e.getClassName().equals(AppTestBase.class.getName())).findFirst().orElse(null);
                device.printScreen("a wait gave up after " + maxSeconds + " s at " + at, System.out);
                List<String> asked = server.requests();
                System.out.println("   [server] last asked: " + String.join(" ", asked.subList(Math.max(0, asked.size() - 20), asked.size())));
                return false;
            }
            waitSeconds(0.1);
        }
        return true;
    }

    /** Lets time pass until a text shows (at most maxSeconds); answers its view, or null. */
    protected View waitForText(String text, double maxSeconds) {
        waitUntil(() -> device.findByText(text) != null, maxSeconds);
        return device.findByText(text);
    }

    /** Lets time pass until a view with this id shows (at most maxSeconds); answers it, or null. */
    protected View waitForView(String idName, double maxSeconds) {
        waitUntil(() -> view(idName) != null, maxSeconds);
        return view(idName);
    }

    /** Lets time pass until this screen is the current one. */
    protected void waitFor(Class<? extends Activity> screen) {
        waitUntil(() -> screen.isInstance(current()));
    }

    /**
     * The device's memory is collected while the server answers this endpoint ("sub/name.php"), as a
     * phone's may be while an answer is on its way (the app's tasks that hold their callbacks weakly
     * lose the answer when nothing else holds them).
     */
    protected void collectWhileAnswering(String endpoint) {
        stubserver.Handler answer = server.handler(endpoint);
        server.register(endpoint, req -> {
            System.gc();
            return answer.handle(req);
        });
    }

    /** Taps the view with this id when one is shown (e.g. a dialog that may or may not be up). */
    protected void tapIfShown(String idName) {
        if (view(idName) != null) {
            tap(idName);
        }
    }

    /**
     * The device's picker answers the current activity's request (requestCode) with this file, as
     * a user picking it there (the picker is the system's, not the app's, so it has no screen here).
     */
    protected void pickFromDevice(int requestCode, File file) {
        device.answer(current(), requestCode, file, null);
    }

    /** A small picture in the app's cache, as one taken on the device. */
    protected File photo(String name) {
        return device.photo(new File(app.getCacheDir(), name));
    }

    /**
     * The intent WeChat's app sends back with its answer (the SDK's MMessageActV2 form, checksum
     * included) to the app's activity wxapi.{@code activity}: WeChat isn't installed here, so a test
     * plays it (sign-in, share and pay answers).
     */
    protected Intent weixinAnswer(com.tencent.mm.opensdk.modelbase.BaseResp resp, String activity) {
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "weixin://sendresp?appid=YOUR_WX_APPID";
        int sdk = 638058496;
        Intent i = new Intent();
        i.setClassName(app.getPackageName(), app.getPackageName() + ".wxapi." + activity);
        i.putExtras(b);
        i.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        i.putExtra("_mmessage_sdkVersion", sdk);
        i.putExtra("_mmessage_appPackage", "com.tencent.mm");
        i.putExtra("_mmessage_content", content);
        i.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return i;
    }
}
