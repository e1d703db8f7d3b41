package com.zj.zjsdkplug.ad2;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;
import com.zj.zjsdk.api.i.IFullScreenVideo;

import java.lang.ref.WeakReference;

/**
 * 全屏视频广告位。
 * The API hands it to the host; IFullScreenVideo names no calls, so it keeps the position, the activity
 * and the host's listener.
 */
public class FullScreenVideoImpl implements IFullScreenVideo {
    private final WeakReference<Activity> activityRef;
    private final String posId;
    private final ZjFullScreenVideoAdListener listener;

    public FullScreenVideoImpl(Activity activity, String posId, ZjFullScreenVideoAdListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.posId = posId;
        this.listener = listener;
    }
}
