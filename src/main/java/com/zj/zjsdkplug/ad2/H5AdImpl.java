package com.zj.zjsdkplug.ad2;

import android.app.Activity;

import com.zj.zjsdk.ZjH5ContentListener;
import com.zj.zjsdk.api.i.IH5;
import com.zj.zjsdk.ZjUser;

import java.lang.ref.WeakReference;

/**
 * H5 内容位（带接入方的用户）。 The SDK's API hands it back to the host (IH5 has no calls yet), holding the position id and
 * the host's listener for the activity it was made in.
 */
public class H5AdImpl implements IH5 {
    private final WeakReference<Activity> activityRef;
    private final String posId;
    private final ZjUser user;
    private final ZjH5ContentListener listener;

    public H5AdImpl(Activity activity, String posId, ZjUser user, ZjH5ContentListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.posId = posId;
        this.user = user;
        this.listener = listener;
    }
}
