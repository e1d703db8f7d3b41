/*
 * Event name strings for the dynamic module, each written with the literal "dynamic_" prefix that
 * DynamicConstats.Prefix also holds.
 */
package com.obdario.dynamic.common;

public class EventCode {
    /**
     * 游客登陆
     */
    public static final String EVENT_CODE_001 = "dynamic_EVENT_CODE_001";

    /**
     * 滑动到顶部
     */
    public static final String EVENT_CODE_002 = "dynamic_EVENT_CODE_002";

    /**
     * 发布或删除最新动态
     */
    public static final String EVENT_CODE_003 = "dynamic_EVENT_CODE_003";

    /**
     * 更新消息通知
     */
    public static final String EVENT_CODE_004 = "dynamic_EVENT_CODE_004";

    /**
     * 播放视频
     */
    public static final String EVENT_CODE_005 = "dynamic_EVENT_CODE_005";

}
