package com.obdario.gift.common;

/**
 * @ClassName GiftFragmentScene
 * @Description 礼物面板Fragment目前有这四个场景
 */
public interface GiftFragmentScene {

    //聊天室
    String CHAT_ROOM="chat_room";
    //聊天视频聊天 - 双人
    String CHAT_VIDEO="chat_video";
    //直播间
    String LIVE="live";
    //新聊天页面
    String NEW_CHAT="new_chat";
}
