package com.zj.zjsdk.ad;

/**
 * 资讯内容回调，带标题变化。
 */
public interface ZjNewsTitleListener extends ZjNewsListener {
    void onTitleChanged(String title);
}
