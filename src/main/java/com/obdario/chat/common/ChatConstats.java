/*
 * Groups fixed strings for the chat module into nested interfaces, reached as
 * ChatConstats.IntentKey.NEED_RECREATE and similar. Values are matched as plain strings, so
 * changing a literal breaks any match against text already stored or sent, while renaming a field
 * alone does not.
 */
package com.obdario.chat.common;

public class ChatConstats {

    /**
     * Prepended by EventCode and SpKeyCfg, so their values read like "chat_EVENT_CODE_001";
     * changing it changes every such key at once.
     */
    public static final String PREFIX = "chat_";

    /**
     * Each key's value is the same text as its field name.
     */
    public interface IntentKey {
        String NEED_RECREATE = "NEED_RECREATE";

        String MODE_FORWARD = "MODE_FORWARD";

        String SEND_MSG_DATA = "SEND_MSG_DATA";
    }

    public interface Config {
        //草稿箱保存的最大条数
        int MAX_READ_LENGTH = 10;
    }

    public interface JSMessageType {
        //JS聊天页面 爱情树消息界面类型
        String LOVE_TREE = "loveTree";
    }


    public interface SPKeyCfg {
        //key   群聊快速回复消息
        String KEY_CHATROOM_FAST_MSG_ = "KEY_CHATROOM_FAST_MSG_";

        //长按消息控制
        String KEY_LONG_PRESS_TIP_BOOLEAN = "KEY_LONG_PRESS_TIP_BOOLEAN";
    }

    /**
     * Markers written as angle-bracket tags; TipsImgUnified repeats the same field names with
     * different values, so a given marker is found by the same name in either set.
     */
    public interface TipsImg {
        String TIPS_IMG_TRUTH = "<tips_img_truth>";     //真心话
        String TIPS_IMG_TRUTH_NO = "<tips_img_truth_no>";   //真心话
        String TIPS_IMG_REAL = "<tips_img_real>";
        String TIPS_IMG_REAL_NO = "<tips_img_real_no>";
        String TIPS_IMG_RED = "<tips_img_red>";
        String TIPS_IMG_NOBLE_1 = "<tips_img_noble_1>";
        String TIPS_IMG_NOBLE_2 = "<tips_img_noble_2>";
        String TIPS_IMG_NOBLE_3 = "<tips_img_noble_3>";
        String TIPS_IMG_NOBLE_4 = "<tips_img_noble_4>";
        String TIPS_IMG_NOBLE_5 = "<tips_img_noble_5>";
        String TIPS_IMG_NOBLE_6 = "<tips_img_noble_6>";

        String IMG_RED_PACKET = "<img_red_packet>";  // 红包的拆开和未拆开
    }


    public interface TipsImgUnified {
        String TIPS_IMG_TRUTH = "1f50f";     //真心话
        String TIPS_IMG_TRUTH_NO = "1f5ff";   //真心话
        String TIPS_IMG_REAL = "1f52b";
        String TIPS_IMG_REAL_NO = "26b1";
        String TIPS_IMG_RED = "1f4d1";
        String TIPS_IMG_NOBLE_1 = "1f4b9";
        String TIPS_IMG_NOBLE_2 = "1f4e4";
        String TIPS_IMG_NOBLE_3 = "1f4e9";
        String TIPS_IMG_NOBLE_4 = "2712";
        String TIPS_IMG_NOBLE_5 = "1f4ca";
        String TIPS_IMG_NOBLE_6 = "1f4cf";

        String IMG_RED_PACKET = "1f530";  // 红包的拆开和未拆开
    }

    /**
     * Chinese display texts for call outcomes; VIDEO_CALL_TIME is a label ending in a full-width
     * colon rather than a full message.
     */
    public interface VideoAudioCallStateStr {
        String VIDEO_UNANSWER = "未接来电";
        String VIDEO_REFUSE = "已拒绝";
        String VIDEO_CANCEL = "已取消";
        String VIDEO_NO_ANSWER = "暂无人接听";
        String VIDEO_OTHER_REFUSE = "对方已拒绝";
        String VIDEO_OTHER_CANCEL = "对方已取消";
        String VIDEO_OTHER_NO_ANSWER = "对方暂时不方便接听";
        String VIDEO_OTHER_NO_MONEY = "对方余额不足";
        String VIDEO_CALL_TIME = "通话时长：";
    }

    public interface ChatComeFrom {
        String COMEFROM_ROOMCHAT = "roomchat";
        String COMEFROM_CHAT = "chat";
        String COMEFROM_FAMILY = "family";
        String COMEFROM_PERSONAL_CHAT_ROOM = "myroom";
    }
}
