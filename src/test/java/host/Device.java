package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device side of a start: the app's activities as a task (a stack, following the activities
 * the app starts and finishes), the user's gestures (type, tap by id or text, back, wait), what the
 * screen shows (the current activity and the texts of its windows) and a screenshot. Host only:
 * it calls the app's code only through the framework, as a device does.
 */
public final class Device {
    private final Application app;
    private final PrintStream out;
    private final List<Entry> stack = new ArrayList<>();
    private final Map<String, Running> services = new LinkedHashMap<>();
    /** The app's bindings to its own services (connection → service class), as the system keeps them. */
    private final Map<ServiceConnection, String> bound = new LinkedHashMap<>();
    /** The binds the app asked for, followed when it settles, as the system does them after the call. */
    private final List<Bind> binds = new ArrayList<>();
    /** The device the app runs on now: its binds come here (ShadowServiceBinding). */
    static Device running;
    private boolean runServices = true;
    private int startId;
    private int toastsSeen;
    /** The picker the app opened and a pick step answers (its caller, request code and intent). */
    private Pick picking;
    /** The device's picker app. */
    private static final ComponentName PICKER = new ComponentName("com.android.documentsui", "com.android.documentsui.picker.PickActivity");
    /** What a picker app answers: the system's document picker, gallery, camera and chooser. */
    private static final List<String> PICKS = Arrays.asList(Intent.ACTION_GET_CONTENT, Intent.ACTION_OPEN_DOCUMENT,
            Intent.ACTION_PICK, MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE, Intent.ACTION_CHOOSER);
    /** The system's permission request that lies over the app until an allow or deny step answers it. */
    private Ask asking;

    /** One activity of the task, with how it was started (for results). */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Entry caller;
        final int requestCode;
        /** paused and stopped (something is above it) */
        boolean stopped;

        Entry(ActivityController<? extends Activity> controller, Entry caller, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    /** A service of the app that runs: started (until stopped) and/or bound; its binders by intent. */
    private static final class Running {
        final ServiceController<? extends Service> controller;
        final Map<Intent.FilterComparison, IBinder> binders = new HashMap<>();
        boolean started;

        Running(ServiceController<? extends Service> controller) {
            this.controller = controller;
        }
    }

    private record Pick(Entry caller, int requestCode, Intent intent) {
    }

    /** A permission request: the activity that asked (the entry it belongs to) and the system's intent. */
    private record Ask(Entry caller, Activity asker, Intent intent) {
    }

    private record Bind(String service, Intent intent, ServiceConnection connection, int flags) {
    }

    public Device(Application app, PrintStream out) {
        this.app = app;
        this.out = out;
        running = this;
        displayFrames();
        // as on a device: starting an activity the manifest does not declare throws ActivityNotFoundException
        shadowOf(app).checkActivities(true);
        // the system's screen capture screen (launch answers it as a user allowing the capture)
        if (ShadowScreenCapture.captureScreen(app) != null) {
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(ShadowScreenCapture.captureScreen(app));
        }
        // a picker app, as a device has (the app's pickers threw ActivityNotFoundException); a pick step answers it
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(PICKER);
        for (String action : PICKS) {
            for (boolean typed : new boolean[]{true, false}) {
                IntentFilter f = typed ? IntentFilter.create(action, "*/*") : new IntentFilter(action);
                f.addCategory(Intent.CATEGORY_DEFAULT);
                f.addCategory(Intent.CATEGORY_OPENABLE);
                shadowOf(app.getPackageManager()).addIntentFilterForActivity(PICKER, f);
            }
        }
        // the system's permission screen (the device's permission controller); an allow or deny step answers it
        String controller = app.getPackageManager().getPermissionControllerPackageName();
        ComponentName grant = new ComponentName(controller, controller + ".GrantPermissionsActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(grant);
        IntentFilter ask = new IntentFilter(PackageManager.ACTION_REQUEST_PERMISSIONS);
        ask.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(grant, ask);
        pacedMicrophone();
    }

    /** How often the display gives a frame, as a phone's does (60 a second). */
    static final Duration FRAME = Duration.ofMillis(16);

    /**
     * The display gives a frame every {@link #FRAME} of the main thread's clock, as a phone's does as
     * time passes: a layout or an animation that asks for one gets it once the clock reaches it.
     * Robolectric's own gave each frame at once when asked, moving the clock a little itself, so an
     * endless animation kept the main thread busy at the screen's start (ActivityController.setup ran
     * frame after frame without end).
     */
    private static void displayFrames() {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(FRAME);
    }

    /** The clock's time of the frame the display gives next (ms), or 0 when the app asked for none. */
    private static long nextFrame() {
        long ns = ShadowChoreographer.getNextVsyncTimeNanos();
        return ns == 0 ? 0 : (ns + 999_999) / 1_000_000;
    }

    /**
     * A microphone that gives its samples (silence) as the clock moves on, as a device's read waits
     * for them (at most 0.2 s of real time per read when the clock stands); the host's returns at
     * once, and a recorder's loop then writes without end (a chat voice file outgrew the upload's
     * memory; a test fork grew to 12 GB).
     */
    private static void pacedMicrophone() {
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            private long due = -1;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                long now = SystemClock.uptimeMillis();
                due = Math.max(due, now) + Math.max(1, size * 1000L / (record.getSampleRate() * 2L * record.getChannelCount()));
                for (long end = System.nanoTime() + 200_000_000L; SystemClock.uptimeMillis() < due && System.nanoTime() < end; ) {
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                Arrays.fill(data, offset, offset + size, (byte) 0);
                return size;
            }
        });
    }

    // ---- activities ----

    /** The launcher activity of the manifest (MAIN / LAUNCHER), as the home screen starts it. */
    public Intent launchIntent() {
        Intent i = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (i == null) {
            Intent q = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> r = app.getPackageManager().queryIntentActivities(q, 0);
            if (r.isEmpty()) {
                throw new IllegalStateException("the manifest has no MAIN/LAUNCHER activity");
            }
            i = q.setClassName(app.getPackageName(), r.get(0).activityInfo.name);
        }
        return i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    /** Starts an activity as `am start` does, then lets the app run until idle. */
    public Activity start(Intent intent) {
        launch(intent, null, -1);
        settle();
        return current();
    }

    /** The activity on top of the task, or null when the task is empty. */
    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
    }

    private Entry top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private void launch(Intent intent, Entry caller, int requestCode) {
        if (caller != null && intent.getComponent() != null && intent.getComponent().equals(ShadowScreenCapture.captureScreen(app))) {
            out.println("device: screen capture allowed");
            shadowOf(caller.activity()).callOnActivityResult(requestCode, Activity.RESULT_OK, ShadowScreenCapture.allowed());
            return;
        }
        if (caller != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            String[] names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            asking = new Ask(caller, asker(caller, names), intent);
            out.println("device: the system asks the person to allow " + String.join(", ", names) + " (allow or deny)");
            // its dialog lies over the app's screen, which pauses under it
            caller.controller.pause();
            return;
        }
        Intent asked = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
        if (caller != null && asked != null && PICKS.contains(asked.getAction()) && intent.getComponent() == null) {
            picking = new Pick(caller, requestCode, asked);
            out.println("device: the app opened a picker (" + asked.getAction() + (asked.getType() == null ? "" : " " + asked.getType()) + ")");
            return;
        }
        String cls = className(intent);
        if (cls == null) {
            out.println("device: no app screen for " + intent + " (left to the system)");
            return;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(cls, false, Device.class.getClassLoader()).asSubclass(Activity.class);
        } catch (ClassNotFoundException | ClassCastException e) {
            out.println("device: cannot start " + cls + ": " + e);
            return;
        }
        int flags = intent.getFlags();
        ActivityInfo info = activityInfo(intent);
        int launchMode = info == null ? ActivityInfo.LAUNCH_MULTIPLE : info.launchMode;

        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            while (!stack.isEmpty()) {
                remove(stack.size() - 1, false);
            }
        }
        boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
        boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        if (clearTop) {
            int at = indexOf(type);
            if (at >= 0) {
                while (stack.size() - 1 > at) {
                    remove(stack.size() - 1, false);
                }
                boolean keep = singleTop || launchMode != ActivityInfo.LAUNCH_MULTIPLE;
                if (keep) {
                    Entry e = top();
                    if (e.stopped) {
                        e.controller.restart();
                        e.stopped = false;
                        e.controller.newIntent(intent);
                        e.controller.resume().topActivityResumed(true);
                    } else {
                        e.controller.newIntent(intent);
                    }
                    return;
                }
                remove(at, false);
            }
        } else if (singleTop && top() != null && type.isInstance(current())) {
            top().controller.newIntent(intent);
            return;
        }

        Entry below = top();
        if (below != null && !below.activity().isFinishing()) {
            below.controller.pause();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent);
        Entry e = new Entry(c, caller, requestCode);
        shadowOf(c.get()).setIsTaskRoot(stack.isEmpty());
        stack.add(e);
        c.setup();
        if (below != null && !below.activity().isFinishing()) {
            below.controller.stop();
            below.stopped = true;
        }
    }

    private int indexOf(Class<?> type) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).activity().getClass() == type) {
                return i;
            }
        }
        return -1;
    }

    private String className(Intent intent) {
        ComponentName c = intent.getComponent();
        if (c != null) {
            return c.getClassName();
        }
        ActivityInfo info = activityInfo(intent);
        return info == null ? null : info.name;
    }

    private ActivityInfo activityInfo(Intent intent) {
        PackageManager pm = app.getPackageManager();
        try {
            if (intent.getComponent() != null) {
                return pm.getActivityInfo(intent.getComponent(), 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        ResolveInfo r = pm.resolveActivity(intent, 0);
        if (r == null || r.activityInfo == null || !app.getPackageName().equals(r.activityInfo.packageName)) {
            return null;
        }
        return r.activityInfo;
    }

    /** Finishes and destroys the activity at index i; if it was on top, the one below comes back. */
    private void remove(int i, boolean resumeBelow) {
        Entry e = stack.remove(i);
        Activity a = e.activity();
        boolean wasTop = i == stack.size();
        if (!a.isFinishing()) {
            a.finish();
        }
        ShadowActivity sa = shadowOf(a);
        if (!e.stopped) {
            e.controller.pause().stop();
        }
        e.controller.destroy();
        if (wasTop && resumeBelow && !stack.isEmpty()) {
            Entry below = top();
            below.controller.restart();
            below.stopped = false;
            if (e.caller == below && e.requestCode >= 0) {
                shadowOf(receiver(below.activity())).callOnActivityResult(e.requestCode, sa.getResultCode(), sa.getResultIntent());
            }
            below.controller.resume().topActivityResumed(true);
        }
    }

    /** A tab host hands a result on to the tab's activity that asked for it (the app's tab hosts have no onActivityResult of their own). */
    private static Activity receiver(Activity to) {
        if (to instanceof ActivityGroup && ((ActivityGroup) to).getLocalActivityManager().getCurrentActivity() != null) {
            return ((ActivityGroup) to).getLocalActivityManager().getCurrentActivity();
        }
        return to;
    }

    /**
     * The device's picker answers the activity's request with this file, as a user picking it there
     * (the picker is the system's, not the app's, so it has no screen here); a camera's shot also goes
     * to the output the app named.
     */
    public void answer(Activity to, int requestCode, File file, Intent asked) {
        picking = null;
        Uri output = asked == null ? null : asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            try (OutputStream o = app.getContentResolver().openOutputStream(output)) {
                o.write(java.nio.file.Files.readAllBytes(file.toPath()));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(to).callOnActivityResult(requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settle();
    }

    /** pick:&lt;file&gt;: the picker the app opened answers with this file, one made on the device when there is none. */
    public void pick(String path) {
        if (picking == null) {
            throw new IllegalStateException("the app opened no picker");
        }
        File f = new File(path);
        if (!f.exists()) {
            f = new File(app.getCacheDir(), f.getName());
            if (f.getName().matches(".*\\.(mp4|3gp|mov)")) {
                video(f);
            } else {
                photo(f);
            }
        }
        Pick p = picking;
        picking = null;
        out.println("device: picked " + f);
        // the picker app covered the app's screen while the person chose (the app's task went to the
        // background: the picker on top), and the screen comes back with the answer
        Entry under = p.caller();
        boolean covered = under == top() && !under.stopped;
        if (covered) {
            under.controller.pause();
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = PICKER;
            shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
            under.controller.stop();
            shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.emptyList());
            under.controller.restart();
        }
        answer(receiver(under.activity()), p.requestCode(), f, p.intent());
        if (covered) {
            under.controller.resume().topActivityResumed(true);
            settle();
        }
    }

    /** The activity of the entry that asked for these permissions: a tab host's current tab, or the entry's own. */
    private static Activity asker(Entry caller, String[] names) {
        ShadowActivity.PermissionsRequest r = shadowOf(receiver(caller.activity())).getLastRequestedPermission();
        return r != null && Arrays.equals(r.requestedPermissions, names) ? receiver(caller.activity()) : caller.activity();
    }

    /**
     * allow / deny: the person answers the system's permission screen. The permissions are granted or
     * not, the asking activity gets the answer (onRequestPermissionsResult) and resumes, as on a phone.
     */
    public void answerPermissions(boolean allow) {
        if (asking == null) {
            throw new IllegalStateException("the system asks for no permission");
        }
        Ask a = asking;
        asking = null;
        String[] names = a.intent().getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(app).grantPermissions(names);
        } else {
            shadowOf(app).denyPermissions(names);
        }
        out.println("device: the person " + (allow ? "allowed " : "denied ") + String.join(", ", names));
        shadowOf(a.asker()).receiveResult(a.intent(), Activity.RESULT_OK,
                new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        a.caller().controller.resume().topActivityResumed(true);
        settle();
    }

    /** A small picture, as one taken on the device. */
    public File photo(File f) {
        try (FileOutputStream o = new FileOutputStream(f)) {
            Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            b.eraseColor(0xff3366cc);
            b.compress(f.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, o);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return f;
    }

    /** A short video, as one taken on the device: its header, and what the media framework reads of it (3 s, 640x360, a frame). */
    private void video(File f) {
        try {
            java.nio.file.Files.write(f.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0, 'm', 'p', '4', '2', 'i', 's', 'o', 'm'});
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        DataSource ds = DataSource.toDataSource(f.getPath());
        ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        Bitmap frame = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xff339966);
        ShadowMediaMetadataRetriever.addFrame(ds, 0, frame);
    }

    /**
     * wheel:&lt;id&gt;=&lt;value&gt; or wheel:&lt;value&gt;: turns the shown wheel (a NumberPicker, as the
     * pickerview replacement's wheels are) that holds this value to it, as a swipe does: one item's
     * height at a time through the wheel's own scroll, so its listeners run.
     */
    public void wheel(String arg) {
        int eq = arg.indexOf('=');
        String value = arg.substring(eq + 1);
        List<View> roots = eq < 0 ? windows() : Collections.singletonList(findById(arg.substring(0, eq)));
        for (int i = roots.size() - 1; i >= 0; i--) {
            NumberPicker p = roots.get(i) == null ? null : findWheel(roots.get(i), value);
            if (p != null) {
                int target = p.getMinValue() + Arrays.asList(p.getDisplayedValues()).indexOf(value);
                for (int k = 0; k < 1000 && p.getValue() != target && p.getHeight() > 0; k++) {
                    p.scrollBy(0, p.getValue() < target ? -p.getHeight() / 3 : p.getHeight() / 3);
                    settle();
                }
                return;
            }
        }
        throw new IllegalStateException("no shown wheel with \"" + value + "\"");
    }

    private static NumberPicker findWheel(View v, String value) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof NumberPicker && ((NumberPicker) v).getDisplayedValues() != null
                && Arrays.asList(((NumberPicker) v).getDisplayedValues()).contains(value)) {
            return (NumberPicker) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker p = findWheel(((ViewGroup) v).getChildAt(i), value);
            if (p != null) {
                return p;
            }
        }
        return null;
    }

    /** The device's position (-Dlocation=lat,lng): its last known fix, the app allowed to read it. */
    public void setLocation(String latLng) {
        String[] at = latLng.split(",");
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(at[0].trim()));
        fix.setLongitude(Double.parseDouble(at[1].trim()));
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * Runs the app's main thread until it has nothing left to do now and its screens ask for no more
     * frames (the clock moving on frame by frame meanwhile, as a just-tapped screen lays itself out
     * and animates), then follows the activities it started and finished, until none is left to follow.
     */
    public void settle() {
        settle(SystemClock.uptimeMillis() + SETTLE_MS);
    }

    /**
     * How far the main thread's clock may run in one settle. An animation that asks for frame after
     * frame moves the clock on frame by frame, so "until idle" would never come for an endless one
     * (a pulsing button, a recording's ring); finite ones end well within this.
     */
    static final long SETTLE_MS = 2000;

    private void settle(long until) {
        for (int round = 0; round < 50; round++) {
            frames();
            runDue(until);
            boolean changed = false;
            Entry top = top();
            while (true) {
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next == null) {
                    break;
                }
                int requestCode = -1;
                if (top != null) {
                    ShadowActivity.IntentForResult r = shadowOf(top.activity()).getNextStartedActivityForResult();
                    if (r != null && r.intent == next) {
                        requestCode = r.requestCode;
                    }
                }
                launch(next, top, requestCode);
                changed = true;
                top = top();
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).activity().isFinishing()) {
                    remove(i, true);
                    changed = true;
                }
            }
            changed |= followServices();
            if (!changed) {
                break;
            }
            // a screen that opened or came back gets its next frame (its layout) even when the time is up
            until = Math.max(until, SystemClock.uptimeMillis() + 2 * FRAME.toMillis());
        }
    }

    /** Whether services the app starts are run (as a device does); on by default. */
    public void setRunServices(boolean run) {
        runServices = run;
    }

    /** The running services of the app, by class name. */
    public List<String> services() {
        return new ArrayList<>(services.keySet());
    }

    /**
     * Runs the app's services as a device does (those its manifest declares): created once; a start
     * command per startService; a bind (bindService) gets the service's binder from onBind (once per
     * intent) and then its connection is called, with no start command. A service ends when it is
     * no longer started (stopService, stopSelf) and nothing is bound to it (unbindService); when the
     * last binding goes, onUnbind.
     */
    private boolean followServices() {
        boolean changed = false;
        Intent i;
        while ((i = shadowOf(app).getNextStoppedService()) != null) {
            ServiceInfo info = serviceInfo(i);
            Running r = info == null ? null : services.get(info.name);
            if (r != null) {
                r.started = false;
            }
        }
        for (Iterator<Map.Entry<String, Running>> it = services.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Running> e = it.next();
            Running r = e.getValue();
            r.started &= !shadowOf(r.controller.get()).isStoppedBySelf();
            boolean isBound = bound.containsValue(e.getKey());
            if (!isBound && !r.binders.isEmpty()) {
                for (Intent.FilterComparison f : r.binders.keySet()) {
                    r.controller.get().onUnbind(f.getIntent());
                }
                r.binders.clear();
            }
            if (!r.started && !isBound) {
                it.remove();
                r.controller.destroy();
                out.println("device: service " + e.getKey() + " ended");
                changed = true;
            }
        }
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            changed = true;
            Running r = runServices ? run(i) : null;
            if (r != null) {
                r.started = true;
                r.controller.withIntent(i).startCommand(0, ++startId);
            }
        }
        while (!binds.isEmpty()) {
            Bind b = binds.remove(0);
            changed = true;
            Running r = services.get(b.service());
            if (r == null && (b.flags() & Context.BIND_AUTO_CREATE) != 0) {
                r = run(b.intent());
            }
            if (r == null) {
                continue;
            }
            Intent.FilterComparison key = new Intent.FilterComparison(b.intent());
            if (!r.binders.containsKey(key)) {
                r.binders.put(key, r.controller.get().onBind(b.intent()));
            }
            IBinder binder = r.binders.get(key);
            ComponentName name = new ComponentName(app, r.controller.get().getClass());
            new Handler(Looper.getMainLooper()).post(() -> {
                if (bound.containsKey(b.connection())) {
                    if (binder != null) {
                        b.connection().onServiceConnected(name, binder);
                    } else {
                        b.connection().onNullBinding(name);
                    }
                }
            });
        }
        return changed;
    }

    /** The running service that an intent names; made and created first when it does not run. */
    private Running run(Intent i) {
        ServiceInfo info = serviceInfo(i);
        if (info == null) {
            out.println("device: no declared service for " + i);
            return null;
        }
        Running r = services.get(info.name);
        if (r == null) {
            Class<? extends Service> type;
            try {
                type = Class.forName(info.name, false, Device.class.getClassLoader()).asSubclass(Service.class);
            } catch (ClassNotFoundException | ClassCastException e) {
                out.println("device: cannot start service " + info.name + ": " + e);
                return null;
            }
            r = new Running(Robolectric.buildService(type, i));
            services.put(info.name, r);
            out.println("device: service " + info.name + " started");
            r.controller.create();
        }
        return r;
    }

    /**
     * The app binds one of its own services: the binding is kept as the system keeps it and followed
     * when the app settles. False when the service is not the app's (or services don't run here).
     */
    boolean bind(Intent intent, ServiceConnection connection, int flags) {
        ServiceInfo info = runServices ? serviceInfo(intent) : null;
        if (info == null) {
            return false;
        }
        bound.put(connection, info.name);
        binds.add(new Bind(info.name, intent, connection, flags));
        return true;
    }

    /** The app unbinds: false when the connection is not bound to one of its services here. */
    boolean unbind(ServiceConnection connection) {
        binds.removeIf(b -> b.connection() == connection);
        return bound.remove(connection) != null;
    }

    private ServiceInfo serviceInfo(Intent intent) {
        PackageManager pm = app.getPackageManager();
        try {
            if (intent.getComponent() != null) {
                return pm.getServiceInfo(intent.getComponent(), 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        ResolveInfo r = pm.resolveService(intent, 0);
        return r == null || r.serviceInfo == null || !app.getPackageName().equals(r.serviceInfo.packageName) ? null : r.serviceInfo;
    }

    /**
     * Lets the given time pass: the app's threads run for real, the main thread's clock with them (its
     * frames too, one every {@link #FRAME}); at its end only what is due then runs, no later frame. On a
     * loaded machine the server's answer may come late: the time goes on while the server stand-in is
     * answering or has just answered, or the app's tasks are reading its answer (up to 10 s more).
     */
    public void waitSeconds(double seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        long latest = end + 10_000_000_000L;
        while (System.nanoTime() < end || System.nanoTime() < latest && Host.serverBusy()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            long step = SystemClock.uptimeMillis() + 100;
            ShadowLooper main = shadowOf(Looper.getMainLooper());
            while (true) {
                runDue(step);
                long next = main.getNextScheduledTaskTime().toMillis();
                if (next == 0 || next > step || SystemClock.uptimeMillis() >= step) {
                    break;
                }
                SystemClock.setCurrentTimeMillis(next);
            }
            SystemClock.setCurrentTimeMillis(step);
            settle(step);
        }
        settle(SystemClock.uptimeMillis() + 1);
    }

    /** The windows whose frames scroll their views. */
    private final java.util.Set<View> framed = Collections.newSetFromMap(new java.util.WeakHashMap<>());

    /**
     * Each frame of a window scrolls its views as a device's drawing does (computeScroll on each shown
     * view), so a pager's page slides in as it does on a phone; this host draws nothing else.
     */
    private void frames() {
        for (View root : rootViews()) {
            if (framed.add(root)) {
                root.getViewTreeObserver().addOnPreDrawListener(() -> {
                    computeScrolls(root);
                    return true;
                });
            }
            // nothing draws here, so a view's invalidate after its first never reaches the window (its
            // PFLAG_INVALIDATED stays set) and no traversal comes: each frame scrolls the views itself
            computeScrolls(root);
        }
    }

    private static void computeScrolls(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        v.computeScroll();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                computeScrolls(g.getChildAt(i));
            }
        }
    }

    /**
     * Runs the main thread's tasks that are due now, as Looper idle does, and the frames the screens
     * ask for, while the clock is before until.
     */
    private static void runDue(long until) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (true) {
            while (!main.isIdle() && SystemClock.uptimeMillis() < until) {
                main.runOneTask();
            }
            // the frame the screen asked for, when it comes before until: the clock moves on to it
            // (to the tasks due on the way first, in their turn)
            long now = SystemClock.uptimeMillis();
            long frame = nextFrame();
            if (frame == 0 || frame >= until) {
                return;
            }
            long task = main.getNextScheduledTaskTime().toMillis();
            SystemClock.setCurrentTimeMillis(Math.max(now + 1, task > now && task < frame ? task : frame));
        }
    }

    // ---- windows ----

    /**
     * The windows on screen now, bottom first: the current activity's, then its dialogs and popups and
     * those added above it (also a dialog it showed while created, before its own window was added),
     * system-type windows (overlays) on top, as the window manager orders them.
     */
    public List<View> windows() {
        List<View> all = rootViews();
        Activity a = current();
        if (a == null || a.getWindow() == null) {
            return all;
        }
        View decor = a.getWindow().peekDecorView();
        int from = all.indexOf(decor);
        List<View> shown = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            View v = all.get(i);
            WindowManager.LayoutParams p = params(v);
            // added before the activity's own window and still shown: its dialog, or an overlay
            boolean kept = p != null && (p.token != null && p.token == a.getActivityToken() || p.type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW);
            if (i < from && !kept || i > from && from >= 0 && isOtherActivity(v)) {
                continue;
            }
            if (v.getVisibility() == View.VISIBLE && v.isAttachedToWindow()) {
                shown.add(v);
            }
        }
        shown.sort(Comparator.comparingInt(v -> v == decor ? 0 : params(v) != null && params(v).type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW ? 2 : 1));
        return shown;
    }

    private boolean isOtherActivity(View root) {
        for (Entry e : stack) {
            if (e.activity().getWindow() != null && e.activity().getWindow().peekDecorView() == root) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static List<View> rootViews() {
        try {
            WindowManagerGlobal g = WindowManagerGlobal.getInstance();
            Field f = WindowManagerGlobal.class.getDeclaredField("mViews");
            f.setAccessible(true);
            synchronized (lock(g)) {
                return new ArrayList<>((List<View>) f.get(g));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static WindowManager.LayoutParams params(View root) {
        ViewGroup.LayoutParams p = root.getLayoutParams();
        return p instanceof WindowManager.LayoutParams ? (WindowManager.LayoutParams) p : null;
    }

    private static Object lock(WindowManagerGlobal g) {
        try {
            Field f = WindowManagerGlobal.class.getDeclaredField("mLock");
            f.setAccessible(true);
            return f.get(g);
        } catch (ReflectiveOperationException e) {
            return g;
        }
    }

    /** Prints the current activity and, per window, the texts it shows and the ids one can tap or type in. */
    public void printScreen(String title) {
        printScreen(title, out);
    }

    /** The same, printed to the given stream (a test's wait that gave up prints there what the screen held). */
    public void printScreen(String title, PrintStream out) {
        Activity a = current();
        out.println("== " + title + ": " + (a == null ? "(no activity)" : a.getClass().getName()));
        List<View> ws = windows();
        for (int w = 0; w < ws.size(); w++) {
            View root = ws.get(w);
            List<String> texts = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            collect(root, texts, ids);
            String kind = a != null && a.getWindow() != null && root == a.getWindow().peekDecorView() ? "activity" : "window";
            out.println("   [" + kind + "] texts: " + String.join(" | ", texts));
            out.println("   [" + kind + "] ids: " + String.join(" ", ids));
        }
        int toasts = ShadowToast.shownToastCount();
        if (toasts > toastsSeen) {
            String text = ShadowToast.getTextOfLatestToast();
            View view = ShadowToast.getLatestToast().getView();
            out.println("   [toast] " + ((text == null || text.isEmpty()) && view != null ? viewText(view) : text));
            toastsSeen = toasts;
        }
        if (asking != null) {
            out.println("   [system] allow " + String.join(", ", asking.intent().getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)) + "? (allow | deny)");
        }
    }

    private void collect(View v, List<String> texts, List<String> ids) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText();
            if (s != null && s.toString().trim().length() > 0) {
                texts.add(oneLine(s));
            } else if (v instanceof EditText && t.getHint() != null && t.getHint().length() > 0) {
                texts.add("[" + oneLine(t.getHint()) + "]");
            }
        }
        if ((v.isClickable() || v instanceof EditText) && v.getId() != View.NO_ID) {
            String name = idName(v.getId());
            if (name != null) {
                ids.add(v instanceof EditText ? name + "(edit)" : name);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), texts, ids);
            }
        }
    }

    /** The words of a toast's own view (a view that is not on screen, so collect() skips it). */
    private static String viewText(View v) {
        if (v instanceof TextView) {
            return oneLine(((TextView) v).getText());
        }
        StringBuilder words = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            words.append(viewText(((ViewGroup) v).getChildAt(i)));
        }
        return words.toString();
    }

    private static String oneLine(CharSequence s) {
        return s.toString().replace('\n', ' ').trim();
    }

    private String idName(int id) {
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- gestures ----

    /** Finds a shown view by id name (e.g. "btn_login"), topmost window first. */
    public View findById(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(name, "id", "android");
        }
        if (id == 0) {
            throw new IllegalArgumentException("no id named " + name);
        }
        List<View> ws = windows();
        for (boolean onScreen : new boolean[]{true, false}) {
            for (int i = ws.size() - 1; i >= 0; i--) {
                View found = findShown(ws.get(i), id, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A shown view with this id; onScreen: only one that lies in sight (not on a pager's other page). */
    private static View findShown(View v, int id, boolean onScreen) {
        if (!v.isShown()) {
            return null;
        }
        if (v.getId() == id && (!onScreen || v.getGlobalVisibleRect(new Rect()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findShown(g.getChildAt(i), id, onScreen);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Finds a shown TextView with this text (whole text first, then contained; one in sight first), topmost window first. */
    public View findByText(String text) {
        List<View> ws = windows();
        for (boolean exact : new boolean[]{true, false}) {
            for (boolean onScreen : new boolean[]{true, false}) {
                for (int i = ws.size() - 1; i >= 0; i--) {
                    View found = findText(ws.get(i), text, exact, onScreen);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    private static View findText(View v, String text, boolean exact) {
        return findText(v, text, exact, false);
    }

    /** A shown TextView with this text; onScreen: only one that lies in sight (not on a pager's other page). */
    private static View findText(View v, String text, boolean exact, boolean onScreen) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView) {
            CharSequence s = ((TextView) v).getText();
            String t = s == null ? "" : oneLine(s);
            if ((exact ? t.equals(text) : t.contains(text)) && (!onScreen || v.getGlobalVisibleRect(new Rect()))) {
                return v;
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View f = findText(g.getChildAt(i), text, exact, onScreen);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Taps a view as a finger does: a touch at its centre, through the window that lies on top there. The
     * view must be shown, have a size, its centre inside its window and no other window over that point,
     * and the touch must reach it or the clickable parent that holds it (a list takes its rows' touches, a
     * plain View over a block its parts' touches);
     * else the tap fails, naming the view, its size and place. A covering window gets the touch.
     */
    public void tap(View v) {
        touch(v);
        settle();
    }

    /** A double tap: two touches 100 ms apart. */
    public void doubleTap(View v) {
        touch(v);
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        touch(v);
        settle();
    }

    private void touch(View v) {
        View root = v.getRootView();
        float[] p = reach(v);
        View cover = coveringWindow(root, p);
        View target = cover == null ? root : cover;
        int[] from = windowOrigin(root);
        int[] to = windowOrigin(target);
        float x = p[0] + from[0] - to[0];
        float y = p[1] + from[1] - to[1];
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        View got = target.dispatchTouchEvent(down) ? touched(target) : null;
        // a plain View laid over the view's block to take its taps (a tab's click area) counts as the block's
        boolean reached = got != null && cover == null && (isWithin(v, got)
                || got.getClass() == View.class && got.getParent() instanceof View && isWithin(v, (View) got.getParent()))
                // on a phone a window's root gets the whole gesture even when no view took the down: a root
                // with its own touch listener (a floating window) sees the up
                || got == null && cover == null && hasTouchListener(target);
        MotionEvent end = MotionEvent.obtain(t, t + 50, reached || cover != null ? MotionEvent.ACTION_UP : MotionEvent.ACTION_CANCEL, x, y, 0);
        target.dispatchTouchEvent(end);
        down.recycle();
        end.recycle();
        if (!reached) {
            throw new IllegalStateException("not reached by a touch: " + describe(v)
                    + (cover != null ? ", another window lies over it" : got == null ? ", nothing took the touch" : ", " + describe(got) + " took it"));
        }
    }

    private static boolean hasTouchListener(View v) {
        try {
            Field info = View.class.getDeclaredField("mListenerInfo");
            info.setAccessible(true);
            Object li = info.get(v);
            if (li == null) {
                return false;
            }
            Field touch = li.getClass().getDeclaredField("mOnTouchListener");
            touch.setAccessible(true);
            return touch.get(li) != null;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    /**
     * A finger's down and up at a view's centre, given to its window whatever takes them there (a screen
     * that watches a spot itself, e.g. in its dispatchTouchEvent); answers whether a view took the down.
     */
    public boolean touchAt(View v) {
        View root = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        boolean handled = root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        return handled;
    }

    /** The centre of a view in its window's coordinates, if a finger can reach it there; else fails. */
    private float[] reach(View v) {
        if (asking != null) {
            throw new IllegalStateException("not on screen: " + describe(v) + ", the system's permission screen lies over it");
        }
        View root = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        int[] o = windowOrigin(root);
        int w = app.getResources().getDisplayMetrics().widthPixels;
        int h = app.getResources().getDisplayMetrics().heightPixels;
        if (!v.isShown() || v.getWidth() <= 0 || v.getHeight() <= 0 || x < 0 || y < 0 || x >= root.getWidth()
                || y >= root.getHeight() || x + o[0] >= w || y + o[1] >= h || !v.getGlobalVisibleRect(new Rect())) {
            throw new IllegalStateException("not on screen: " + describe(v));
        }
        return new float[]{x, y};
    }

    /** A window of the app above this one that holds the point (window coordinates), or null. */
    private View coveringWindow(View root, float[] p) {
        List<View> ws = windows();
        int[] o = windowOrigin(root);
        for (int i = ws.size() - 1; i > ws.indexOf(root) && ws.indexOf(root) >= 0; i--) {
            View w = ws.get(i);
            WindowManager.LayoutParams lp = params(w);
            if (lp != null && (lp.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) {
                continue;
            }
            int[] wo = windowOrigin(w);
            float x = p[0] + o[0] - wo[0];
            float y = p[1] + o[1] - wo[1];
            if (x >= 0 && y >= 0 && x < w.getWidth() && y < w.getHeight()) {
                return w;
            }
        }
        return null;
    }

    /**
     * The controls on screen now that a finger can't reach: each shown view with an id and a click
     * listener, or an EditText, in the windows on screen and not under a window above its own, that has
     * no size or lies outside its window or the screen (inside a scrolling list, pager or scroll view
     * only its size counts). Each as in a failed tap: "view_login (0x0 at 0,0) has no size".
     */
    public List<String> unreachable() {
        List<String> out = new ArrayList<>();
        for (View root : windows()) {
            unreachable(root, root, false, out);
        }
        return out;
    }

    private void unreachable(View root, View v, boolean inScroll, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if ((v.hasOnClickListeners() || v instanceof EditText) && v.getId() != View.NO_ID && v.isShown()) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            float[] p = {at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f};
            if (v.getWidth() <= 0 || v.getHeight() <= 0) {
                out.add(describe(v) + " has no size");
            } else if (!inScroll && coveringWindow(root, p) == null) {
                try {
                    reach(v);
                } catch (IllegalStateException e) {
                    out.add(describe(v) + " is off the screen");
                }
            }
        }
        if (v instanceof ViewGroup) {
            boolean scrolls = inScroll || v instanceof android.widget.ScrollView || v instanceof android.widget.HorizontalScrollView
                    || v instanceof android.widget.AbsListView || v instanceof androidx.recyclerview.widget.RecyclerView
                    || v instanceof androidx.core.widget.NestedScrollView || v instanceof androidx.viewpager.widget.ViewPager;
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                unreachable(root, g.getChildAt(i), scrolls, out);
            }
        }
    }

    /** The view that took the touch that began last in this window: down the chain of touch targets. */
    private static View touched(View root) {
        View v = root;
        try {
            Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
            first.setAccessible(true);
            while (v instanceof ViewGroup) {
                Object target = first.get(v);
                if (target == null) {
                    break;
                }
                Field child = target.getClass().getDeclaredField("child");
                child.setAccessible(true);
                v = (View) child.get(target);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return v;
    }

    private static boolean isWithin(View v, View holder) {
        for (Object c = v; c instanceof View; c = ((View) c).getParent()) {
            if (c == holder) {
                return true;
            }
        }
        return false;
    }

    /** The view's id name (or its words) with its size and place in its window: view_login (0x0 at 0,0). */
    private static String describe(View v) {
        String name = v instanceof TextView ? "\"" + oneLine(((TextView) v).getText()) + "\"" : v.getClass().getSimpleName();
        if (v.getId() != View.NO_ID) {
            try {
                name = v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                // an id made in code
            }
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return name + " (" + v.getWidth() + "x" + v.getHeight() + " at " + at[0] + "," + at[1] + ")";
    }

    /**
     * A view the screen is about to show: a user waits for it (up to 10 s) as an answer of the server
     * may come late on a loaded machine.
     */
    private View awaitShown(java.util.function.Supplier<View> find) {
        View v = find.get();
        for (int i = 0; i < 40 && v == null; i++) {
            waitSeconds(0.25);
            v = find.get();
        }
        return v;
    }

    public void tapId(String name) {
        View v = awaitShown(() -> findById(name));
        if (v == null) {
            throw new IllegalStateException("no shown view with id " + name);
        }
        tap(v);
    }

    public void tapText(String text) {
        View v = awaitShown(() -> findByText(text));
        if (v == null) {
            throw new IllegalStateException("no shown text \"" + text + "\"");
        }
        tap(v);
    }

    /**
     * Scrolls a list to its top, then down a third of its height at a time, as a finger does, until a
     * text in it shows whole inside the list; answers that view, or null.
     */
    public View scrollTo(View list, String text) {
        while (list.canScrollVertically(-1)) {
            list.scrollBy(0, -list.getHeight());
            settle();
        }
        Rect box = new Rect();
        Rect at = new Rect();
        for (int i = 0; i < 50; i++) {
            View v = findText(list, text, true);
            v = v != null ? v : findText(list, text, false);
            if (v != null && list.getGlobalVisibleRect(box) && v.getGlobalVisibleRect(at) && box.contains(at)
                    && at.height() == v.getHeight()) {
                return v;
            }
            if (!list.canScrollVertically(1)) {
                return null;
            }
            list.scrollBy(0, list.getHeight() / 3);
            settle();
        }
        return null;
    }

    /** Types into an edit field by id name: focus, then the text replaces what is there. */
    public void type(String name, String text) {
        View v = findById(name);
        if (!(v instanceof TextView)) {
            throw new IllegalStateException("no shown edit field with id " + name);
        }
        float[] p = reach(v);
        if (coveringWindow(v.getRootView(), p) != null) {
            throw new IllegalStateException("not on screen: " + describe(v) + ", another window lies over it");
        }
        v.requestFocus();
        TextView t = (TextView) v;
        t.setText(text);
        if (t instanceof EditText) {
            ((EditText) t).setSelection(t.getText().length());
        }
        settle();
    }

    /** The back key: to the system's permission screen, else the top window (a dialog or popup), else the activity. */
    public void back() {
        if (asking != null) {
            // the back key on the system's permission screen closes it: the permissions are not given
            answerPermissions(false);
            return;
        }
        List<View> ws = windows();
        Activity a = current();
        View topWin = ws.isEmpty() ? null : ws.get(ws.size() - 1);
        if (topWin != null && a != null && a.getWindow() != null && topWin != a.getWindow().peekDecorView()) {
            long t = SystemClock.uptimeMillis();
            topWin.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
            topWin.dispatchKeyEvent(new KeyEvent(t, t + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        } else if (a != null) {
            a.onBackPressed();
        }
        settle();
    }

    // ---- screenshot ----

    /** Draws the windows on screen into a PNG (needs Robolectric's native graphics). */
    public void screenshot(File png) throws IOException {
        List<View> ws = windows();
        int w = app.getResources().getDisplayMetrics().widthPixels;
        int h = app.getResources().getDisplayMetrics().heightPixels;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.BLACK);
        for (View root : ws) {
            if (root.getWidth() == 0 || root.getHeight() == 0) {
                root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
                root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            }
            WindowManager.LayoutParams p = params(root);
            if (p != null && (p.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb(Math.round(p.dimAmount * 255), 0, 0, 0));
            }
            int[] o = windowOrigin(root);
            canvas.save();
            canvas.translate(o[0], o[1]);
            root.draw(canvas);
            canvas.restore();
        }
        png.getParentFile().mkdirs();
        try (OutputStream o = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    /** Where a window lies on the screen: a window smaller than the screen by its gravity and offset. */
    private int[] windowOrigin(View root) {
        int w = app.getResources().getDisplayMetrics().widthPixels;
        int h = app.getResources().getDisplayMetrics().heightPixels;
        WindowManager.LayoutParams p = params(root);
        int x = 0, y = 0;
        if (root.getWidth() < w || root.getHeight() < h) {
            int g = p == null ? Gravity.CENTER : p.gravity;
            int hg = g & Gravity.HORIZONTAL_GRAVITY_MASK;
            int vg = g & Gravity.VERTICAL_GRAVITY_MASK;
            x = hg == Gravity.LEFT ? 0 : hg == Gravity.RIGHT ? w - root.getWidth() : (w - root.getWidth()) / 2;
            y = vg == Gravity.TOP ? 0 : vg == Gravity.BOTTOM ? h - root.getHeight() : (h - root.getHeight()) / 2;
            if (p != null) {
                x += p.x;
                y += p.y;
            }
        }
        return new int[]{x, y};
    }

    // ---- steps ----

    /**
     * Runs the user's steps, separated by ';': type:&lt;id&gt;=&lt;text&gt;, tap:&lt;id&gt;, tap:text=&lt;text&gt;,
     * tap:id=&lt;id&gt;, back, wait:&lt;seconds&gt;, shot:&lt;name&gt; (a screenshot to target/&lt;name&gt;.png),
     * sms:&lt;id&gt;=&lt;mobile&gt; (types the last SMS code sent there), pick:&lt;file&gt;, wheel:[&lt;id&gt;=]&lt;value&gt;,
     * allow or deny (the system's permission screen).
     * Prints the screen after each.
     */
    public void runSteps(String steps, File shotDir) throws Exception {
        if (steps == null || steps.trim().isEmpty()) {
            return;
        }
        for (String raw : steps.split(";")) {
            String step = raw.trim();
            if (step.isEmpty()) {
                continue;
            }
            out.println("-> " + step);
            int colon = step.indexOf(':');
            String op = colon < 0 ? step : step.substring(0, colon);
            String arg = colon < 0 ? "" : step.substring(colon + 1);
            switch (op) {
                case "type": {
                    int eq = arg.indexOf('=');
                    if (eq < 0) {
                        throw new IllegalArgumentException("type:<id>=<text>, not " + step);
                    }
                    type(arg.substring(0, eq), arg.substring(eq + 1));
                    break;
                }
                case "tap":
                    if (arg.startsWith("text=")) {
                        tapText(arg.substring(5));
                    } else if (arg.startsWith("id=")) {
                        tapId(arg.substring(3));
                    } else {
                        tapId(arg);
                    }
                    break;
                case "sms": {
                    int eq = arg.indexOf('=');
                    String code = "";
                    for (int i = 0; i < 40 && code.isEmpty(); i++) {
                        waitSeconds(0.25);
                        code = Host.sms(arg.substring(eq + 1));
                    }
                    type(arg.substring(0, eq), code);
                    break;
                }
                case "scroll": {
                    int eq = arg.indexOf('=');
                    if (eq < 0 || scrollTo(awaitShown(() -> findById(arg.substring(0, eq))), arg.substring(eq + 1)) == null) {
                        throw new IllegalArgumentException("no \"" + arg.substring(eq + 1) + "\" in a scroll of " + step);
                    }
                    break;
                }
                case "pick":
                    pick(arg);
                    break;
                case "wheel":
                    wheel(arg);
                    break;
                case "back":
                    back();
                    break;
                case "allow":
                case "deny":
                    answerPermissions(op.equals("allow"));
                    break;
                case "wait":
                    waitSeconds(arg.isEmpty() ? 1 : Double.parseDouble(arg));
                    break;
                case "shot":
                    screenshot(new File(shotDir, (arg.isEmpty() ? "shot" : arg) + ".png"));
                    break;
                default:
                    throw new IllegalArgumentException("unknown step " + step);
            }
            printScreen(step);
        }
    }

    /** The activities of the task, bottom first (class names). */
    public List<String> task() {
        List<String> names = new ArrayList<>();
        for (Entry e : stack) {
            names.add(e.activity().getClass().getName());
        }
        return Collections.unmodifiableList(names);
    }
}
