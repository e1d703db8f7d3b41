package com.zj.zjsdkplug.base.callback;

import com.zj.zjsdkplug.mediation.callback.ResultCallback;

/**
 * A full-screen video feed (draw) position's load result. The app plays the ads itself, so their
 * events come from each ad's own listeners.
 */
public interface DrawAdCallback extends ResultCallback {
}
