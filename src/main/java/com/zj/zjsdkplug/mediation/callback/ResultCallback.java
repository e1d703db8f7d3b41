package com.zj.zjsdkplug.mediation.callback;

import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.mediation.adapter.AdAdapter;

/**
 * The result of a position's load: each ad tried (onStart), the winning adapter (onLoaded), or the
 * failure, with whether it is reported to the server.
 */
public interface ResultCallback {
    void onStart(AdInfo2 adInfo);

    void onLoaded(AdInfo2 adInfo, AdAdapter adapter);

    void onError(AdInfo2 adInfo, int code, String msg, boolean report);
}
