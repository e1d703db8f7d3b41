package com.zj.zjsdk.api.i;

import com.zj.zjsdk.ad.ZjSize;

/**
 * 模板信息流广告。
 */
public interface INativeExpress {
    void loadAd(ZjSize size, boolean closeSupport, int count);
}
