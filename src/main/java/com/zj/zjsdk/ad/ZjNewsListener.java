package com.zj.zjsdk.ad;

/**
 * 资讯内容回调。
 */
public interface ZjNewsListener {
    void onSuccess();

    void onZjAdError(ZjAdError error);
}
