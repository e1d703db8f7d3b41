package host;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The activities embedded in an ActivityGroup (the pages of a TabHost, as the app's MainTabActivity
 * has them), run as on a device: started once per id as children of the group's activity, their
 * window's view handed to the TabHost, the current one resumed with the group and the others paused.
 * The framework's own code reaches for the system's ActivityThread, which the host doesn't have.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {
    @RealObject
    private LocalActivityManager real;
    private final Map<String, ActivityController<? extends Activity>> children = new LinkedHashMap<>();
    private String currentId;
    private boolean resumed;

    @Implementation
    protected Window startActivity(String id, Intent intent) {
        ActivityController<? extends Activity> c = children.get(id);
        ActivityController<? extends Activity> was = currentId == null ? null : children.get(currentId);
        if (c == null) {
            Class<? extends Activity> type;
            try {
                type = Class.forName(intent.getComponent().getClassName(), false, Device.class.getClassLoader())
                        .asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            c = Robolectric.buildActivity(type, intent);
            ReflectionHelpers.setField(Activity.class, c.get(), "mParent", ReflectionHelpers.getField(real, "mParent"));
            children.put(id, c);
            if (was != null && was != c && resumed) {
                was.pause();
            }
            currentId = id;
            c.create().start().postCreate(null);
            if (resumed) {
                c.resume().postResume();
            }
        } else if (c != was) {
            if (was != null && resumed) {
                was.pause();
            }
            currentId = id;
            if (resumed) {
                c.resume();
            }
        }
        return c.get().getWindow();
    }

    @Implementation
    protected Activity getCurrentActivity() {
        return currentId == null ? null : children.get(currentId).get();
    }

    @Implementation
    protected String getCurrentId() {
        return currentId;
    }

    @Implementation
    protected Activity getActivity(String id) {
        ActivityController<? extends Activity> c = children.get(id);
        return c == null ? null : c.get();
    }

    @Implementation
    protected void dispatchResume() {
        resumed = true;
        ActivityController<? extends Activity> c = currentId == null ? null : children.get(currentId);
        if (c != null) {
            c.resume().postResume();
        }
    }

    @Implementation
    protected void dispatchPause(boolean finishing) {
        resumed = false;
        ActivityController<? extends Activity> c = currentId == null ? null : children.get(currentId);
        if (c != null) {
            c.pause();
        }
    }

    @Implementation
    protected void dispatchStop() {
        for (ActivityController<? extends Activity> c : children.values()) {
            c.stop();
        }
    }

    @Implementation
    protected void dispatchDestroy(boolean finishing) {
        removeAllActivities();
    }

    @Implementation
    protected void removeAllActivities() {
        List<ActivityController<? extends Activity>> all = new ArrayList<>(children.values());
        children.clear();
        currentId = null;
        for (ActivityController<? extends Activity> c : all) {
            c.get().finish();
            c.destroy();
        }
    }
}
