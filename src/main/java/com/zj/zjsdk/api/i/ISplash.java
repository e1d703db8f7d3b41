package com.zj.zjsdk.api.i;

import android.view.ViewGroup;
import com.zj.zjsdk.ad.ZjAdRewardListener;

/**
 * 开屏广告。
 */
public interface ISplash {
    void fetchAdOnly();

    void fetchAndShowIn(ViewGroup container);

    void showAd(ViewGroup container);

    void setRewardListener(ZjAdRewardListener rewardListener);

    boolean checkAndRequestPermission();

    boolean hasAllPermissionsGranted(int requestCode, int[] grantResults);
}
