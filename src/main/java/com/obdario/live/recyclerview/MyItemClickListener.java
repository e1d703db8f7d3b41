package com.obdario.live.recyclerview;

/**
 * 直播间搜索具体位置定位 设置接口
 */
public interface MyItemClickListener {
    /**
     * 搜索位置
     * @param position
     */
    void onItemClick(String position);

    /**
     * 当前搜索类型
     * @return
     */
    String getCurFilterType();
}
