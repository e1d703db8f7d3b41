/*
 * Serializable holder for what the call-air-drop request returns: the id, the delay, open and
 * expire times, the name, slogan and level, and the time and gender settings. Every field is a
 * plain string that is stored as given, with no conversion or checks.
 */
package com.obdario.airdrop.entity;

import java.io.Serializable;

/**
 * 
 * 名称：空投
 * 功能：呼叫空投接口返回内容实体
 *
 */
public class CallAirDropBean implements Serializable {
    /** 空投id */
    private String airdrop_id;
    /** 延迟时间 */
    private String delay_time;
    /** 空投开启时间 */
    private String open_time;
    /** 空投存在时间 */
    private String expire_time;
	/** 空投名称 */
	private String name;
	/** 空投口号 */
	private String airship_slogan;
    /** 空投级别 */
    private String level;
	/** 空投送礼时间设置 */
	private String time_set;
	/** 空投性别 */
	private String gender_limit;

	/**
	 * time_set and gender_limit carry the same names as the fields of CallAirDropRequest, so the
	 * reply can be compared with what was asked for.
	 */
	public String getTime_set() {return time_set;}
	public void setTime_set(String time_set) {this.time_set = time_set;}

	public String getGender_limit() {return gender_limit;}
	public void setGender_limit(String gender_limit) {this.gender_limit = gender_limit;	}

	/**
	 * The same air drop id appears in AirDropCmdData and in AirDropClickListener callbacks.
	 */
	public String getAirdrop_id() {return airdrop_id;}
	public void setAirdrop_id(String airdrop_id) {this.airdrop_id = airdrop_id;}


	/**
	 * The delay is returned unparsed, so callers must convert it to a number before doing
	 * arithmetic.
	 */
	public String getDelay_time() {
		return delay_time;
	}
	public void setDelay_time(String delay_time) {
		this.delay_time = delay_time;
	}
	public String getOpen_time() {
		return open_time;
	}
	public void setOpen_time(String open_time) {
		this.open_time = open_time;
	}
	public String getExpire_time() {
		return expire_time;
	}
	public void setExpire_time(String expire_time) {
		this.expire_time = expire_time;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAirship_slogan() {
		return airship_slogan;
	}
	public void setAirship_slogan(String airship_slogan) {
		this.airship_slogan = airship_slogan;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
}
