package com.zj.zjsdkplug.ad2;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjContentAdListener;
import com.zj.zjsdk.api.i.IContent;

import java.lang.ref.WeakReference;

/**
 * 内容广告位。
 * The API hands it to the host; IContent names no calls, so it keeps the position, the activity
 * and the host's listener.
 */
public class ContentAdImpl implements IContent {
    private final WeakReference<Activity> activityRef;
    private final String posId;
    private final ZjContentAdListener listener;

    public ContentAdImpl(Activity activity, String posId, ZjContentAdListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.posId = posId;
        this.listener = listener;
    }
}
