package com.zj.zjsdkplug.ad2;

import android.app.Activity;

import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;
import com.zj.zjsdk.api.i.IExpressFeedFullVideo;

import java.lang.ref.WeakReference;

/**
 * 信息流全屏视频广告位。
 * The API hands it to the host; IExpressFeedFullVideo names no calls, so it keeps the position, the activity
 * and the host's listener.
 */
public class ExpressFeedFullVideoImpl implements IExpressFeedFullVideo {
    private final WeakReference<Activity> activityRef;
    private final String posId;
    private final ZjExpressFeedFullVideoListener listener;

    public ExpressFeedFullVideoImpl(Activity activity, String posId, ZjExpressFeedFullVideoListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.posId = posId;
        this.listener = listener;
    }
}
