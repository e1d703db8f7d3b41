/*
 * Lazily created singleton that receives activity lifecycle callbacks once it is registered with
 * the Application. It tracks the last resumed activity through a weak reference, the simple class
 * names of created activities, and a count of started activities. When that count rises from zero,
 * the listener gets onForeground(true); when it drops back to zero, the listener gets
 * onForeground(false). isBackground reports true while the count is zero. Every resume also resets
 * three static flags and forwards resume and pause to the listener.
 */
package com.rensavio.obdario.commonlibrary.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.rensavio.android.sdk.utils.log.RensaVioLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 这个类用来监听所有的Activity的生命周期
 */


public class ActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Held weakly so this singleton does not keep a finished activity alive; callers must handle
     * get() returning null.
     */
    private WeakReference<Activity> currentActivity;
    private ArrayList<String> activityNames = new ArrayList<>();

    /**
     * Returns the live list, not a copy. Names can repeat: two instances of the same activity add
     * two entries.
     */
    public ArrayList<String> getActivityNames() {
        return activityNames;
    }

    private static ActivityLifecycleManager instance;

    public static boolean isGuardShow = false;
    public static boolean isBoomLight = false;
    public static boolean isShowOpenVipDialog = false;

    private ActivityLifecycleManager() {
    }

    /**
     * The first call creates the instance; later calls return the same one.
     */
    public static ActivityLifecycleManager getInstance() {

        if (instance == null) {
            synchronized (ActivityLifecycleManager.class) {
                if (instance == null) {
                    instance = new ActivityLifecycleManager();
                }
            }
        }
        return instance;
    }

    public WeakReference<Activity> getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityNames.add(activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Starting from a count of 0, the first started activity reports foreground and the count
        // becomes 1.
        if (activityIndex <= 0) {
            if (appLifecycleListener != null) {
                appLifecycleListener.onForeground(true);
            }
        }
        activityIndex++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity != null) {
            RensaVioLog.d("curActivity==\n" + activity.getComponentName());
        }
        // Replaced on every resume, so it names the most recently resumed activity even after that
        // activity pauses.
        currentActivity = new WeakReference<>(activity);
        // These static flags return to false whenever any activity resumes.
        isGuardShow = false;
        isBoomLight = false;
        isShowOpenVipDialog = false;
        if (appLifecycleListener != null) {
            appLifecycleListener.onResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (appLifecycleListener != null) {
            appLifecycleListener.onPause(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // With two started activities, stopping one leaves 1 and sends nothing; stopping the other
        // leaves 0 and reports background.
        activityIndex--;
        if (activityIndex <= 0) {
            if (appLifecycleListener != null) {
                appLifecycleListener.onForeground(false);
            }
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // lastIndexOf removes the most recent entry with that simple name. Classes with the same
        // simple name in different packages share entries.
        int index = activityNames.lastIndexOf(activity.getClass().getSimpleName());
        if (index >= 0) {
            activityNames.remove(index);
        }
    }

    private AppLifecycleListener appLifecycleListener;
    /**
     * Number of started activities minus stopped ones; isBackground is true only when it is
     * exactly zero.
     */
    private int activityIndex = 0;

    public boolean isBackground() {
        return activityIndex == 0 ? true : false;
    }

    /**
     * Only one listener is kept: a new one replaces the old, and null stops all notifications.
     */
    public void setAppLifecycleListener(AppLifecycleListener appLifecycleListener) {
        this.appLifecycleListener = appLifecycleListener;
    }

    public interface AppLifecycleListener {
        void onForeground(boolean foreground);

        void onResume(Activity activity);

        void onPause(Activity activity);
    }

}
