/*
 * Maps message kinds between the integer codes used in the app and the type strings stored with
 * messages. getCommonType turns a stored string into its code and getMsgType goes the other way.
 * The nested MessageSipType interface holds the strings both switches compare against. For the
 * codes both methods cover, the round trip is exact: getCommonType("flower") is 5 and
 * getMsgType(5) is "flower". The codes are plain ints with no range check, so callers must use -1
 * from getCommonType as the sign of an unknown type.
 */
package com.rensavio.im.data.msg;

/**
 * obdario
 * 消息类型
 * 公用的
 */
public final class ObdaRioMessageType {

    /**
     * getCommonType has no case that returns 4, 15, 16, 19 or 21, so no stored string maps to
     * those codes.
     */
    public static final int BIG_EXPRESSION_LIKE = 0;    //大表情
    public static final int IMAGE = 1;                  //图片
    public static final int AUDIO = 2;                  //音频
    public static final int CALL = 3;                   //点对点SIP呼叫信令与状态
    public static final int SYSTEM_REPLY = 4;           //系统接口提示与回复 {"status":200,"resbody":"200 OK:13,Business Talk Begin."}
    public static final int FLOWER = 5;                 //小效果点亮小花
    public static final int GIFT = 6;                   //CP礼物
    public static final int LONGTEXT = 7;               //长文本，显示在左侧
    public static final int SYSTEM_TIPS = 8;            //居中的系统消息（如无权限提示）
    public static final int READ_DELETE = 9;            //阅后即焚
    public static final int VIDEO = 10;                 //视频 {"param":{"msg_id":"DB3DF99C622E960DBDBDF1CA65C32EDC"},"video_status":3}
    public static final int QUESTION = 11;              //走心话题
    public static final int ACTIVITY = 12;              //活动消息
    public static final int JOIN_ROOM = 13;             //加入房间
    public static final int EXIT_ROOM = 14;             //退出房间
    public static final int OUT_KICK = 15;              //被踢下麦
    public static final int CALL_VIDEO = 16;                 //点对点SIP呼叫信令与状态
    public static final int RED_ENVELOPE = 17;          //红包
    public static final int ASK_GIFT = 18;          //索要礼物
    public static final int DYNAMIC_TIPS = 19;          //小导航居中的系统消息（公有类型但VideoActivity显示）
    public static final int INPUTING = 20; //输入中
    /**
     * CALL_STATE has a matching "callState" string in MessageSipType, but neither method maps
     * between the two.
     */
    public static final int CALL_STATE = 21; //通话中
    /**
     * 根据存储的类型字符串，获取公共类型
     */
    public static int getCommonType(String type) {
        // A Java switch on a String calls hashCode on it, so a null type throws
        // NullPointerException. Any string with no case, including "callState" and "ReadMsg",
        // returns -1. Matching is case-sensitive, so "Image" gives 1 but "image" gives -1.
        switch (type) {
            case MessageSipType.BIG_EXPRESSION_LIKE:
                // The returned numbers repeat the constants above as literals, so changing a
                // constant means changing it here and in getMsgType's cases too.
                return 0;
            case MessageSipType.IMAGE:
                return 1;
            case MessageSipType.AUDIO:
                return 2;
            case MessageSipType.CALL:
                return 3;
            case MessageSipType.FLOWER:
                return 5;
            case MessageSipType.GIFT:
                return 6;
            case MessageSipType.LONGTEXT:
                return 7;
            case MessageSipType.SYSTEM_TIPS:
                return 8;
            case MessageSipType.READ_DELETE:
                return 9;
            case MessageSipType.VIDEO:
                return 10;
            case MessageSipType.QUESTION:
                return 11;
            case MessageSipType.ACTIVITY:
                return 12;
            case MessageSipType.JOIN_ROOM:
                return 13;
            // The stored "quit_room" pairs with the EXIT_ROOM code 14 in both directions.
            case MessageSipType.QUIT_ROOM:
                return 14;
            case MessageSipType.RED_ENVELOPE:
                return 17;
            case MessageSipType.ASK_GIFT:
                return 18;
            case MessageSipType.INPUTING:
                return 20;
            // -1 matches none of the constants above.
            default:
                return -1;
        }
    }

    /**
     * 获取消息类型
     */
    public static String getMsgType(int type) {
        // Codes with no case below, such as 15, 16, 19 and 21, return the empty string, as do
        // 3 and 4. For example, getMsgType(17) is "RedPacket", matching getCommonType("RedPacket").
        String str = "";
        switch (type) {
            case 0:
                // Each case assigns and breaks; without the break a case would fall through and
                // return the next type's string instead.
                str = MessageSipType.BIG_EXPRESSION_LIKE;
                break;
            case 1:
                str = MessageSipType.IMAGE;
                break;
            case 2:
                str = MessageSipType.AUDIO;
                break;
            case 3:
                str = MessageSipType.CALL;
                break;
            case 4:
                str = MessageSipType.SYSTEM_REPLY;
                break;
            case 5:
                str = MessageSipType.FLOWER;
                break;
            case 6:
                str = MessageSipType.GIFT;
                break;
            case 7:
                str = MessageSipType.LONGTEXT;
                break;
            case 8:
                str = MessageSipType.SYSTEM_TIPS;
                break;
            case 9:
                str = MessageSipType.READ_DELETE;
                break;
            case 10:
                str = MessageSipType.VIDEO;
                break;
            case 11:
                str = MessageSipType.QUESTION;
                break;
            case 12:
                str = MessageSipType.ACTIVITY;
                break;
            case 13:
                str = MessageSipType.JOIN_ROOM;
                break;
            case 14:
                str = MessageSipType.QUIT_ROOM;
                break;
            case 17:
                str = MessageSipType.RED_ENVELOPE;
                break;
            case 18:
                str = MessageSipType.ASK_GIFT;
                break;
            case 20:
                str = MessageSipType.INPUTING;
                break;
        }
        return str;
    }

    /**
     * 消息存储的类型
     */
    public interface MessageSipType {
        /**
         * 大表情点赞
         */
        String BIG_EXPRESSION_LIKE = "Text";

        /**
         * 图片
         */
        String IMAGE = "Image";

        /**
         * 音频
         */
        String AUDIO = "Sound";

        /**
         * 点对点SIP呼叫信令与状态
         */
        String CALL = "";

        /**
         * 系统接口提示与回复 {"status":200,"resbody":"200 OK:13,Business Talk Begin."}
         */
        String SYSTEM_REPLY = "";

        /**
         * 小效果点亮小花
         */
        String FLOWER = "flower";

        /**
         * CP礼物(包括电台礼物)
         */
        String GIFT = "gift";

        /**
         * 长文本，显示在左侧
         */
        String LONGTEXT = "LongText";

        /**
         * 居中的系统消息（如无权限提示）
         */
        String SYSTEM_TIPS = "Tips";

        /**
         * 阅后即焚
         */
        String READ_DELETE = "PrivateImage";

        /**
         * 视频 {"param":{"msg_id":"DB3DF99C622E960DBDBDF1CA65C32EDC"},"video_status":3}
         */
        String VIDEO = "Video";

        /**
         * 走心话题
         */
        String QUESTION = "SincereWords";

        /**
         * 活动消息
         */
        String ACTIVITY = "activity";

        /**
         * 加入房间
         */
        String JOIN_ROOM = "join_room";

        /**
         * 退出房间
         */
        String QUIT_ROOM = "quit_room";
        /**
         * 红包
         */
        String RED_ENVELOPE = "RedPacket";

        /**
         * 索要礼物
         */
        String ASK_GIFT = "AskForGift";
        /***
         *  正在输入
         */
        String INPUTING = "entering";

        /**
         * 通话中
         */
        String CALL_STATE = "callState";
        /**
         * 已读回执
         */
        String READ_MSG = "ReadMsg";
    }
}
