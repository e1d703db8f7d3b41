package com.zj.zjsdk.api.i;

import android.view.ViewGroup;
import com.zj.zjsdk.ad.ZjSize;

/**
 * 横幅广告。
 */
public interface IBanner {
    void loadAd(int count, ViewGroup container, ZjSize size);
}
