/*
 * Holds the string keys of the nearby screen's events. Each key is the shared "nearby_" prefix
 * followed by the constant's own name, so EVENT_CODE_001 has the value "nearby_EVENT_CODE_001".
 * The inline notes describe when each event is used, such as the first list load, finishing a
 * load, loading more, search results and the batch-greeting button.
 */
package com.obdario.nearby.common;

public class EventCode {

    /**
     * The values are built by string concatenation, so code that compares event keys must use
     * these constants rather than the bare names.
     */
    public static final String EVENT_CODE_001 = NearByConstats.Prefix + "EVENT_CODE_001"; //首次进入列表开始加载
    public static final String EVENT_CODE_002 = NearByConstats.Prefix + "EVENT_CODE_002"; //完成加载，刷新界面
    public static final String EVENT_CODE_003 = NearByConstats.Prefix + "EVENT_CODE_003"; //上拉加载更多
    public static final String EVENT_CODE_004 = NearByConstats.Prefix + "EVENT_CODE_004"; //搜索回调
    public static final String EVENT_CODE_005 = NearByConstats.Prefix + "EVENT_CODE_005"; //显示或隐藏批量打招呼按钮
    public static final String EVENT_CODE_006 = NearByConstats.Prefix + "EVENT_CODE_006"; //更新批量打招呼按钮文案
    public static final String EVENT_CODE_007 = NearByConstats.Prefix + "EVENT_CODE_007"; //关闭搜索popup
    public static final String EVENT_CODE_008 = NearByConstats.Prefix + "EVENT_CODE_008"; //批量选中事件
    public static final String EVENT_CODE_009 = NearByConstats.Prefix + "EVENT_CODE_009"; //批量打招呼弹窗显示
    public static final String EVENT_CODE_010 = NearByConstats.Prefix + "EVENT_CODE_010";
    public static final String EVENT_CODE_011 = NearByConstats.Prefix + "EVENT_CODE_011"; //刷新列表刷新trace
    public static final String EVENT_CODE_012 = NearByConstats.Prefix + "EVENT_CODE_012"; //刷新列表清空trace
    public static final String EVENT_CODE_013 = NearByConstats.Prefix + "EVENT_CODE_013";
    public static final String EVENT_CODE_014 = NearByConstats.Prefix + "EVENT_CODE_014"; //跳转搜索设置列表
    public static final String EVENT_CODE_015 = NearByConstats.Prefix + "EVENT_CODE_015"; //从浮层进入的附近列表跳转个人详情
    public static final String EVENT_CODE_023 = NearByConstats.Prefix + "EVENT_CODE_023"; //批量打招呼取消
    public static final String EVENT_CODE_024 = NearByConstats.Prefix + "EVENT_CODE_024"; //体验卡退出回调
    public static final String EVENT_CODE_025 = NearByConstats.Prefix + "EVENT_CODE_025"; //体验卡改变
    public static final String EVENT_CODE_026 = NearByConstats.Prefix + "EVENT_CODE_026"; //主播在附近弹窗任务开始通知
}
