package com.zj.zjsdk.ad.yw;

/**
 * 任务列表中的一条任务（由插件从任务接口的 JSON 解析）。
 */
public class ZjYwTaskBean {
    public int id;
    public int type;
    public String title;
}
