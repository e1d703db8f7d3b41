/*
 * A serializable holder of ten settings, made of plain fields with one getter and one setter each
 * and no other logic or checks. Until a setter runs, the int fields read 0 and the String and List
 * fields read null, so callers must handle those defaults.
 */
package com.obdario.chat.entity;

import java.io.Serializable;
import java.util.List;

public class VoipConfig implements Serializable {
	/**
	 * No unit or range is stated or enforced for the time fields; any int is stored as given.
	 */
	private int alert_time;
	/**
	 * The setter stores the caller's list reference and the getter returns that same reference, so
	 * changes made to the list through either are seen by every holder.
	 */
	private List<String> voip_ad;
	/**
	 * Held as an int, not a boolean, and any value is accepted.
	 */
	private int voip_enable;
	private int video_alert_time;
	private String set_mobile_tips;
	/**
	 * Stored as given; nothing here compares it with any other value.
	 */
	private int limit_gold;
	private String voip_tips;
	private int wait_time;
	private String video_voip_tips;
	private int video_wait_time;

	public String getVideo_voip_tips() {
		return video_voip_tips;
	}

	public void setVideo_voip_tips(String video_voip_tips) {
		this.video_voip_tips = video_voip_tips;
	}

	public int getVoip_enable() {
		return voip_enable;
	}

	public void setVoip_enable(int voip_enable) {
		this.voip_enable = voip_enable;
	}
	
	public int getLimit_gold() {
		return limit_gold;
	}
	
	public void setLimit_gold(int limit_gold) {
		this.limit_gold = limit_gold;
	}
	
	public String getSet_mobile_tips() {
		return set_mobile_tips;
	}
	
	public void setSet_mobile_tips(String set_mobile_tips) {
		this.set_mobile_tips = set_mobile_tips;
	}
	
	public String getVoip_tips() {
		return voip_tips;
	}
	
	public void setVoip_tips(String voip_tips) {
		this.voip_tips = voip_tips;
	}
	
	public List<String> getVoip_ad() {
		return voip_ad;
	}
	
	public void setVoip_ad(List<String> voip_ad) {
		this.voip_ad = voip_ad;
	}

	public int getAlert_time() {
		return alert_time;
	}

	public void setAlert_time(int alert_time) {
		this.alert_time = alert_time;
	}

	public int getWait_time() {
		return wait_time;
	}

	public void setWait_time(int wait_time) {
		this.wait_time = wait_time;
	}

	public int getVideo_alert_time() {
		return video_alert_time;
	}

	public void setVideo_alert_time(int video_alert_time) {
		this.video_alert_time = video_alert_time;
	}

	public int getVideo_wait_time() {
		return video_wait_time;
	}

	public void setVideo_wait_time(int video_wait_time) {
		this.video_wait_time = video_wait_time;
	}
}
