// Stand-in for the Sigmob ad SDK's com.sigmob.windad.WindAds: started with an app id and key; follows
// the foreground activity, which full-screen ads are shown over.
package com.sigmob.windad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class WindAds {
    private static final WindAds SHARED = new WindAds();

    private volatile boolean started;
    private volatile boolean personalized = true;
    private volatile WeakReference<Activity> foreground = new WeakReference<>(null);
    private boolean watching;

    public static WindAds sharedAds() {
        return SHARED;
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        started = context != null && options != null && options.appId != null && !options.appId.isEmpty()
                && options.appKey != null && !options.appKey.isEmpty();
        if (started) {
            watch(context);
        }
        return started;
    }

    private synchronized void watch(Context context) {
        Context app = context.getApplicationContext();
        if (watching || !(app instanceof Application)) {
            return;
        }
        watching = true;
        ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {
            }

            public void onActivityStarted(Activity a) {
            }

            public void onActivityResumed(Activity a) {
                foreground = new WeakReference<>(a);
            }

            public void onActivityPaused(Activity a) {
            }

            public void onActivityStopped(Activity a) {
            }

            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            public void onActivityDestroyed(Activity a) {
                if (foreground.get() == a) {
                    foreground = new WeakReference<>(null);
                }
            }
        });
    }

    /** The activity last resumed, or null. */
    public static Activity foregroundActivity() {
        return SHARED.foreground.get();
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        personalized = on;
    }

    /** Why an ad for this placement can't be served, or null when it can. */
    public static WindAdError refuse(String placementId) {
        if (!SHARED.started) {
            return new WindAdError(600101, "sdk not started");
        }
        return Placeholder.knownSlot(placementId) ? null : new WindAdError(Placeholder.ERROR_UNKNOWN_SLOT, Placeholder.MSG_UNKNOWN_SLOT);
    }
}
