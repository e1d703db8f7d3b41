/*
 * Holds expression settings as plain strings: two limits and three per-scene switches, where each
 * switch uses "0" for off and "1" for on.
 */
package com.obdario.express.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * 表情配置
 */
public class ExpressionConfigBean extends BaseBean {

	private static final long	serialVersionUID	= -7511696994044718003L;
	/**
	 * Kept as text, like max_size; a caller must parse it before using it as a number.
	 */
	private String				max_num;
	private String				max_size;
	/** 聊天"表情"配置开关-0：关，1：开 */
	private String				chat_enable;
	/** 家族"表情"配置开关-0：关，1：开 */
	private String				family_enable;
	/** 房间"表情"配置开关-0：关，1：开 */
	private String				room_enable;

	public String getMax_num() {
		return max_num;
	}

	public void setMax_num(String max_num) {
		this.max_num = max_num;
	}

	public String getMax_size() {
		return max_size;
	}

	public void setMax_size(String max_size) {
		this.max_size = max_size;
	}

	public String getChat_enable() {
		return chat_enable;
	}

	public void setChat_enable(String chat_enable) {
		this.chat_enable = chat_enable;
	}

	public String getFamily_enable() {
		return family_enable;
	}

	public void setFamily_enable(String family_enable) {
		this.family_enable = family_enable;
	}

	public String getRoom_enable() {
		return room_enable;
	}

	public void setRoom_enable(String room_enable) {
		this.room_enable = room_enable;
	}
}
