/*
 * Holds one draft post as a mutable bean: a nullable Long id, video and voice paths, a voice
 * duration, a text field for pictures and a description. Unlike the other entities here, it
 * extends no base class, so it carries only the members declared in it.
 */
package com.rensavio.android.data.db.table.entity;

/**
 * 发布动态草稿
 */
public class DynamicDraftEntity {
	private Long _id;
	private String videoPath;
	private String voicePath;
	/**
	 * A primitive long, so a draft built empty reads 0 rather than null. The constructor takes it
	 * between voicePath and picPathJson.
	 */
	private long   voiceTime;//语音时长
	private String picPathJson;
	private String dynamicDesc;
	public DynamicDraftEntity(Long _id, String videoPath, String voicePath, long voiceTime,
			String picPathJson, String dynamicDesc) {
		super();
		this._id = _id;
		this.videoPath = videoPath;
		this.voicePath = voicePath;
		this.voiceTime = voiceTime;
		this.picPathJson = picPathJson;
		this.dynamicDesc = dynamicDesc;
	}
	public DynamicDraftEntity() {
		super();
	}
	public Long get_id() {
		return _id;
	}
	public void set_id(Long _id) {
		this._id = _id;
	}
	public String getVideoPath() {
		return videoPath;
	}
	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}
	public String getVoicePath() {
		return voicePath;
	}
	public void setVoicePath(String voicePath) {
		this.voicePath = voicePath;
	}
	public String getPicPathJson() {
		return picPathJson;
	}
	public void setPicPathJson(String picPathJson) {
		this.picPathJson = picPathJson;
	}
	public String getDynamicDesc() {
		return dynamicDesc;
	}
	public void setDynamicDesc(String dynamicDesc) {
		this.dynamicDesc = dynamicDesc;
	}
	public long getVoiceTime() {
		return voiceTime;
	}
	public void setVoiceTime(long voiceTime) {
		this.voiceTime = voiceTime;
	}
}
