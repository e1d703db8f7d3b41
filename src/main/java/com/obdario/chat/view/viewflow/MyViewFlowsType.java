/*
 * Lists the kinds of page a flow can show, each with a unique integer code that item-click
 * callbacks receive. valueOfDefault maps a code back to its constant.
 */
package com.obdario.chat.view.viewflow;

public enum MyViewFlowsType {
	
	NONE(-1),
	DefaultFace(1),          //默认表情
	BigFace1(2),             //大表情
	BigFace2(3),             //大表情2
	DefaultGift(4),          //默认礼物
	ChatMenu_Full(5),        //聊天菜单-完整版
	ChatMenu_Base(6),        //聊天菜单-基础版
	ChatMenu_CutGift(7),     //聊天菜单-去掉礼物
	ChatMenu_CutVideo_Voice(8),  //聊天菜单-去掉视频和语音
	ChatMenu_CutVideoOnly(9),    //聊天菜单-去掉视频
	AlbumInfo(10),           //相册信息
	DefaultGifFace(11),      //默认GIF表情
	DefaultFace2(12),        //默认表情2
	DefaultGifFace2(13),     //默认GIF表情2
	WXFace(14);
	
	private int code = -1;
	
	private MyViewFlowsType(int c) {
		code = c;
	}
	
	public int getCode() {
		return code;
	}
	
	/**
	 * Scans the constants in declaration order and returns the match. For example, 14 gives
	 * WXFace, and an unknown code such as 0 gives NONE instead of throwing.
	 */
	public static MyViewFlowsType valueOfDefault(int code) {
		MyViewFlowsType ret = NONE;
		for (MyViewFlowsType item : MyViewFlowsType.values()) {
			if (item.getCode() == code) {
				ret = item;
				break;
			}
		}
		return ret;
	}
}
