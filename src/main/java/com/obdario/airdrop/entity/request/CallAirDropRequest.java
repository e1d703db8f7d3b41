/*
 * Serializable request for calling an air drop: level, source, room id, gender limit and time
 * setting, all passed as strings without checks.
 */
package com.obdario.airdrop.entity.request;

import java.io.Serializable;

/**
 * 
 * 名称：空投
 * 功能：呼叫空投接口请求实体
 *
 */
public class CallAirDropRequest implements Serializable {

	/** 空投等级 */
	private String level;
	/** 来源 */
	private String source;
	/** 房间ID */
	private String roomid;
	/** 性别限制 */
	private String gender_limit;
	/** 时间设置 */
	private String time_set;

	// 场景
	public static final String AIRDROP_SCENE_FAMILY = "1";
	/**
	 * Scene codes are strings: "1" is family, "2" is chat room and "3" is live; the class never
	 * assigns them to a field itself.
	 */
	public static final String AIRDROP_SCENE_CHATROOM = "2";
	public static final String AIRDROP_SCENE_LIVE = "3";

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getRoomid() {
		return roomid;
	}

	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}

	public String getGender_limit() {return gender_limit;}
	public void setGender_limit(String gender_limit) {this.gender_limit = gender_limit;	}

	public String getTime_set() {return time_set;}
	public void setTime_set(String time_set) {this.time_set = time_set;	}
}
