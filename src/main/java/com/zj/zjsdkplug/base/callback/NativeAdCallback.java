package com.zj.zjsdkplug.base.callback;

import com.zj.zjsdkplug.mediation.callback.ResultCallback;

/**
 * A native (self-rendered) position's load result: each ad tried, the adapter that loaded, or the
 * error. The app renders the ad data itself, so the events come from the ad data's own listener.
 */
public interface NativeAdCallback extends ResultCallback {
}
