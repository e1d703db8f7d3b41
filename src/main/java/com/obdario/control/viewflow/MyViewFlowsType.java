/*
 * Lists the kinds of page a view-flow panel can show, each with a fixed integer code that
 * MyViewFlowsChild passes to its click callback, and maps codes back to constants.
 */
package com.obdario.control.viewflow;

public enum MyViewFlowsType {
    NONE(-1),
    DefaultFace(1),    //普通表情
    BigFace1(2),       //大表情1
    BigFace2(3),       //大表情2
    DefaultGift(4),    //礼物包tab

    ChatMenu_Full(5),       //聊天菜单(全显示：含送礼和视频+语音)
    ChatMenu_Base(6),       //聊天菜单(送礼+视频+语音)
    ChatMenu_CutGift(7),    //聊天菜单(剪掉送礼 和视频+语音)
    ChatMenu_CutVideo_Voice(8), //聊天菜单(只剩送礼)
    ChatMenu_CutVideoOnly(9),  //聊天菜单(只剩视频+语音)

    AlbumInfo(10),      //相册信息
    DefaultGifFace(11), //gif表情

    ;

    private int code = -1;

    private MyViewFlowsType(int c) {
        this.code = c;
    }

    public int getCode() {
        return code;
    }

    /**
     * Scans every constant in turn; an unknown code such as 0 or 12 yields NONE rather than null,
     * and -1 also maps to NONE.
     */
    public static MyViewFlowsType valueOfDefault(int arg0) {
        for (MyViewFlowsType item : values())
            if (item.getCode() == arg0)
                return item;
        return NONE;
    }

}
