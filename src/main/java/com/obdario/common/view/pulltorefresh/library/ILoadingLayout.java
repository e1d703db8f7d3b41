package com.obdario.common.view.pulltorefresh.library;

/**
 * 刷新头（尾）的文字设置
 */
public interface ILoadingLayout {

    /**
     * 上次刷新时间等附加说明
     */
    void setLastUpdatedLabel(CharSequence label);

    /**
     * 下拉时的文字
     */
    void setPullLabel(CharSequence pullLabel);

    /**
     * 刷新中的文字
     */
    void setRefreshingLabel(CharSequence refreshingLabel);

    /**
     * 松开即可刷新时的文字
     */
    void setReleaseLabel(CharSequence releaseLabel);
}
