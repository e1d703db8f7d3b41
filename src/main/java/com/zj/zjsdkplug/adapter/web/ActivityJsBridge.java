package com.zj.zjsdkplug.adapter.web;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The JS object ("flssdk") of the content page, bound to the page's activity. The calls the page
 * makes on it are not known from this code, so it offers none yet.
 */
public class ActivityJsBridge {
    private final WeakReference<Activity> activityRef;

    public ActivityJsBridge(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
}
