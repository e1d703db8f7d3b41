package com.zj.zjsdk.api.i;

/**
 * 视频内容广告。
 */
public interface INativeMovie {
    void loadAd(int type, boolean closeSupport);

    void onResume();

    void onDestroy();
}
