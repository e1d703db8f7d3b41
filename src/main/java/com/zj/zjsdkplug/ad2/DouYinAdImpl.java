package com.zj.zjsdkplug.ad2;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjDouYinAdListener;
import com.zj.zjsdk.api.i.IDy;

import java.lang.ref.WeakReference;

/**
 * 抖音内容位。
 * The API hands it to the host; IDy names no calls, so it keeps the position, the activity
 * and the host's listener.
 */
public class DouYinAdImpl implements IDy {
    private final WeakReference<Activity> activityRef;
    private final String posId;
    private final ZjDouYinAdListener listener;

    public DouYinAdImpl(Activity activity, String posId, ZjDouYinAdListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.posId = posId;
        this.listener = listener;
    }
}
