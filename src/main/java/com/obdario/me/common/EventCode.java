package com.obdario.me.common;

/**
 * Every code is MeConstants.Prefix plus its own name, so EVENT_CODE_007 is "me_EVENT_CODE_007".
 * Subscribers match a code by string equality against event.getCode(), so each value must stay
 * unique. Posting the bare name without the prefix matches nothing. The data type named in each
 * javadoc is what subscribers cast the payload to.
 */
public final class EventCode {
    /**
     * 认证状态值发生改变 data: ProfileAuthInfo
     * */
    public static final String EVENT_CODE_001 = MeConstants.Prefix + "EVENT_CODE_001";

    /**
     * 会员权益图标发生变化
     * */
    public static final String EVENT_CODE_002 = MeConstants.Prefix + "EVENT_CODE_002";

    /**
     * 坐骑数据发生变化 data: MountInfo
     * */
    public static final String EVENT_CODE_003 = MeConstants.Prefix + "EVENT_CODE_003";

    /**
     * 坐骑语音数据发生变化
     * */
    public static final String EVENT_CODE_004 = MeConstants.Prefix + "EVENT_CODE_004";


    /**
     * 勋章状态发生变化 data: int, = 1 已点亮的勋章信息发生改变 = 2 获取了的新勋章 = 3 未获得勋章状态变化
     * */
    public static final String EVENT_CODE_005 = MeConstants.Prefix + "EVENT_CODE_005";
    /**
     * 勋章状态发生变化
     * */
    public static final String EVENT_CODE_006 = MeConstants.Prefix + "EVENT_CODE_006";

    /**
     * 访客更新了
     * */
    public static final String EVENT_CODE_007 = MeConstants.Prefix + "EVENT_CODE_007";

    /**
     * 我更新了一条动态 data:bool // true 打开动态输入框 // false 关闭动态输入框
     * */
    public static final String EVENT_CODE_008 = MeConstants.Prefix + "EVENT_CODE_008";

    /**
     * 播放语音聊天册背景音乐 BookTabFragment 类型中播放语音；data： url mFragment webView  中播放语音；data： url
     * */
    public static final String EVENT_CODE_009 = MeConstants.Prefix + "EVENT_CODE_009";

    /**
     * 点击分享按钮然后分享 data:UseShareTask.UseShareTaskBean //分享bean MainActivity.java
     * */
    public static final String EVENT_CODE_010 = MeConstants.Prefix + "EVENT_CODE_010";

    /**
     * 播放语音聊天册背景音乐 BookChapterFragment 类型中播放语音；data:url mFragment webView  中播放语音 data:url
     * mFragment
     * */
    public static final String EVENT_CODE_011 = MeConstants.Prefix + "EVENT_CODE_011";

    /**
     * 是否屏蔽火星壁咚
     * */
    public static final String EVENT_CODE_012 = MeConstants.Prefix + "EVENT_CODE_012";

    /**
     * 联通充值SDK提交   fragment  不用接  直接刷新数据  order_commit
     * */
    public static final String EVENT_CODE_013 = MeConstants.Prefix + "EVENT_CODE_013";

    /**
     * 我的页面接收到电量广播  ConfigUtil
     * */
    public static final String EVENT_CODE_014 = MeConstants.Prefix + "EVENT_CODE_014";

    /**
     * webview的页面跳转到我的页面  webviewfragment
     * */
    public static final String EVENT_CODE_015 = MeConstants.Prefix + "EVENT_CODE_015";

    /**
     * webview的页面认证点击返回主页面finish  webviewfragment
     * */
    public static final String EVENT_CODE_016 = MeConstants.Prefix + "EVENT_CODE_016";

}
