/*
 * Defines string identifiers for chat-related events, one public static final field per event,
 * each built as PREFIX plus the field's own name. Per the comment above each field, they cover
 * connection and login results, voice and video call states, group information changes, Zego room
 * results, map and POI lookups, and assistant updates. Because every value embeds its own field
 * name, no two codes are equal.
 */
package com.obdario.chat.common;

import static com.obdario.chat.common.ChatConstats.PREFIX;

/**
 * All fields follow one rule, so the value comes straight from the name: EVENT_CODE_004 evaluates
 * to "chat_EVENT_CODE_004" because PREFIX is "chat_". The concatenation joins two compile-time
 * constants, so each field is itself a constant expression and can serve as a case label in a
 * switch on strings. Two pairs share the same comment, EVENT_CODE_007 with EVENT_CODE_017 and
 * EVENT_CODE_044 with EVENT_CODE_045, yet their values differ, so code matching one of a pair does
 * not match the other.
 */
public class EventCode {
    //VIP特权检查
    public static final String EVENT_CODE_001 = PREFIX + "EVENT_CODE_001";
    //性别切换
    public static final String EVENT_CODE_002 = PREFIX + "EVENT_CODE_002";
    //关闭底部聊天管理器
    public static final String EVENT_CODE_003 = PREFIX + "EVENT_CODE_003";
    //聊天连接成功
    public static final String EVENT_CODE_004 = PREFIX + "EVENT_CODE_004";
    //拒绝/忽略视频
    public static final String EVENT_CODE_005 = PREFIX + "EVENT_CODE_005";
    //取消视频
    public static final String EVENT_CODE_006 = PREFIX + "EVENT_CODE_006";
    //认证信息审核通过
    public static final String EVENT_CODE_007 = PREFIX + "EVENT_CODE_007";
    //聊天中视频接听等待超时准备结束视频聊天
    public static final String EVENT_CODE_008 = PREFIX + "EVENT_CODE_008";
    //设置聊天字体大小规格Event
    public static final String EVENT_CODE_009 = PREFIX + "EVENT_CODE_009";
    //当前定位是否能进行群聊
    public static final String EVENT_CODE_010 = PREFIX + "EVENT_CODE_010";
    //聊天中视频接听等待超时准备结束语音聊天
    public static final String EVENT_CODE_011 = PREFIX + "EVENT_CODE_011";
    //语音/视频接受了
    public static final String EVENT_CODE_013 = PREFIX + "EVENT_CODE_013";
    //收到语音视频消息
    public static final String EVENT_CODE_014 = PREFIX + "EVENT_CODE_014";
    //收到语音视频消息event code
    public static final String EVENT_CODE_015 = PREFIX + "EVENT_CODE_015";
    //结束语音视频通话成功
    public static final String EVENT_CODE_016 = PREFIX + "EVENT_CODE_016";
    //认证信息审核通过
    public static final String EVENT_CODE_017 = PREFIX + "EVENT_CODE_017";
    //Session过期
    public static final String EVENT_CODE_018 = PREFIX + "EVENT_CODE_018";
    //xmpp返回群列表groupid 和nbytes
    public static final String EVENT_CODE_019 = PREFIX + "EVENT_CODE_019";
    //获取群信息完成event
    public static final String EVENT_CODE_020 = PREFIX + "EVENT_CODE_020";
    //修改群信息返回
    public static final String EVENT_CODE_021 = PREFIX + "EVENT_CODE_021";
    //群集离开通知
    public static final String EVENT_CODE_022 = PREFIX + "EVENT_CODE_022";
    //刷新更多功能模块Event
    public static final String EVENT_CODE_024 = PREFIX + "EVENT_CODE_024";
    //刷新表情模块Event
    public static final String EVENT_CODE_025 = PREFIX + "EVENT_CODE_025";
    //性别开关有刷新通知event
    public static final String EVENT_CODE_026 = PREFIX + "EVENT_CODE_026";
    //web发起群拉人
    public static final String EVENT_CODE_027 = PREFIX + "EVENT_CODE_027";
    //群人数减少xmpp返回
    public static final String EVENT_CODE_028 = PREFIX + "EVENT_CODE_028";
    //Zego离开房间操作返回
    public static final String EVENT_CODE_029 = PREFIX + "EVENT_CODE_029";
    //Zego成功进入房间广播
    public static final String EVENT_CODE_030 = PREFIX + "EVENT_CODE_030";
    //Zego进入房间失败广播
    public static final String EVENT_CODE_031 = PREFIX + "EVENT_CODE_031";
    //Zego房间噪音广播
    public static final String EVENT_CODE_032 = PREFIX + "EVENT_CODE_032";
    //登录聊天服务器返回Event
    public static final String EVENT_CODE_033 = PREFIX + "EVENT_CODE_033";
    //添加地图覆盖物返回
    public static final String EVENT_CODE_034 = PREFIX + "EVENT_CODE_034";
    //搜索POI回调
    public static final String EVENT_CODE_035 = PREFIX + "EVENT_CODE_035";
    //获得位置的详细回调返回
    public static final String EVENT_CODE_036 = PREFIX + "EVENT_CODE_036";
    //创建群扣积分的回调
    public static final String EVENT_CODE_037 = PREFIX + "EVENT_CODE_037";
    //获取小助手信息的回调
    public static final String EVENT_CODE_038 = PREFIX + "EVENT_CODE_038";
    //进入小助手页面之后之前列表的数据更新回调
    public static final String EVENT_CODE_039 = PREFIX + "EVENT_CODE_039";
    //从小助手删除消息之后的回调
    public static final String EVENT_CODE_040 = PREFIX + "EVENT_CODE_040";
    //通知小助手删除之后的回调
    public static final String EVENT_CODE_042 = PREFIX + "EVENT_CODE_042";
    //播放本地消息前的统一准备结束后的消息发送回调
    public static final String EVENT_CODE_043 = PREFIX + "EVENT_CODE_043";
    //语音直接本地看的消息 回调
    public static final String EVENT_CODE_044 = PREFIX + "EVENT_CODE_044";
    //语音直接本地看的消息 回调
    public static final String EVENT_CODE_045 = PREFIX + "EVENT_CODE_045";
    //信息审核通过的回调
    public static final String EVENT_CODE_046 = PREFIX + "EVENT_CODE_046";

}
