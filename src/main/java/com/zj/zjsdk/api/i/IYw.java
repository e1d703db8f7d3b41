package com.zj.zjsdk.api.i;

/**
 * 任务列表。
 */
public interface IYw {
    void loadAd(String userId);

    void loadAdTasks(String userId, int page);

    void clickTask(int id, int type);
}
