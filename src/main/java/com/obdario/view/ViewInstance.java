package com.obdario.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 按页面标签（ViewEventTag）打开页面
 */
public class ViewInstance {
    private static final String TAG = "ViewInstance";

    /**
     * 标签对应的页面类名（页面按类名启动，不在编译期依赖）
     */
    private static String getActivityClassName(ViewEventTag tag) {
        if (tag == null) {
            return null;
        }
        switch (tag) {
            case View_UserPhoto:
                return "com.obdario.more.view.PhotosActivity";
            default:
                return null;
        }
    }

    private static Intent buildIntent(ViewEventTag tag, Context context, Intent intent) {
        String className = getActivityClassName(tag);
        if (className == null || context == null) {
            Log.e(TAG, "no page for " + tag);
            return null;
        }
        Intent target = intent != null ? intent : new Intent();
        target.setClassName(context, className);
        return target;
    }

    /**
     * 打开页面
     *
     * @param tag     页面标签
     * @param context
     * @param intent  页面参数，可为null
     */
    public static void StartActivity(ViewEventTag tag, Context context, Intent intent) {
        Intent target = buildIntent(tag, context, intent);
        if (target == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(target);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "StartActivity:" + e.getMessage());
        }
    }

    /**
     * 打开页面并等待结果
     *
     * @param tag         页面标签
     * @param intent      页面参数，可为null
     * @param activity
     * @param requestCode 请求码
     */
    public static void StartActivityForResult(ViewEventTag tag, Intent intent, Activity activity, int requestCode) {
        Intent target = buildIntent(tag, activity, intent);
        if (target == null) {
            return;
        }
        try {
            activity.startActivityForResult(target, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "StartActivityForResult:" + e.getMessage());
        }
    }
}
