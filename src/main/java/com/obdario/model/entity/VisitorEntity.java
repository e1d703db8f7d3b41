/*
 * Serializable record of one visitor to a profile, holding identity, profile texts, verification
 * values, level, follow state, remark icons, a label and the visit time. Most values are strings
 * with empty-string defaults. visits, vip, location, visitorUserCountDesc, remark_with_icon and
 * label have no default and read as null until set. Plain getters and setters are the only access,
 * and no value is checked or converted.
 */
package com.obdario.model.entity;

import com.obdario.user.model.RemarkWithIconEntity;
import com.obdario.user.model.VisitLabel;

import java.io.Serializable;
import java.util.List;

public class VisitorEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userid = "";

	private String username = "";

	private String nickname = "";

	private String avatar = "";

	private String gender = "";

	private String age = "";

	private String signtext = "";

	private String signsound = "";

	private String duration = "";

	private String real_verify = "";

	private String avatar_verify = "";

	private String truenameverify = "";

	private String visits;

	private List<RemarkWithIconEntity> remark_with_icon;
	/**
	 * Returns the stored list itself, which is null if it was never set.
	 */
	public List<RemarkWithIconEntity> getRemark_with_icon() {
		return remark_with_icon;
	}

	public void setRemark_with_icon(List<RemarkWithIconEntity> remark_with_icon) {
		this.remark_with_icon = remark_with_icon;
	}

	private String remark = "";
	private String vip;

	private String job = "";
	private String location;

	private String visitorUserCountDesc;

	/**
	 * Defaults to "0". The constructor overwrites it with its vipImaLevel argument, so passing
	 * null there leaves it null.
	 */
	private String nobility_level = "0";

	private String isfollowed = "";

	/**
	 * Defaults to false. setLast writes it, and both isLast and getLast return the same value.
	 */
	private boolean isLast = false;

	public boolean isLast() {
		return isLast;
	}

	public void setLast(boolean last) {
		isLast = last;
	}

	public boolean getLast() {
		return isLast;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * Empty by default and returned as text, so any check of follow state compares strings.
	 */
	public String getIsfollowed() {
		return isfollowed;
	}

	public void setIsfollowed(String isfollowed) {
		this.isfollowed = isfollowed;
	}

	/**
	 * No default, so this returns null until setVisitorUserCountDesc runs.
	 */
	public String getVisitorUserCountDesc() {
		return visitorUserCountDesc;
	}
	public void setVisitorUserCountDesc(String visitorUserCountDesc) {
		this.visitorUserCountDesc = visitorUserCountDesc;
	}

	public String getNobility_level() {
		return nobility_level;
	}

	/**
	 * The parameter name differs from the field, but the value is stored into nobility_level
	 * unchanged.
	 */
	public void setNobility_level(String vipImaLevel) {
		this.nobility_level = vipImaLevel;
	}

	public String getTruenameverify() {
		return truenameverify;
	}

	public void setTruenameverify(String truenameverify) {
		this.truenameverify = truenameverify;
	}

	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	/**
	 * 标签
	 */
	private VisitLabel label;
	
	/**
	 * Empty by default; the constructor replaces it with its last argument.
	 */
	private String visit_time = "";

	/**
	 * Leaves every field at its default: empty strings, "0" for nobility_level, false for isLast
	 * and null for the fields without a default.
	 */
	public VisitorEntity() {
	}

	/**
	 * 构造方法
	 * @param userid
	 * @param username
	 * @param nickname
	 * @param avatar
	 * @param gender
	 * @param age
	 * @param signtext
	 * @param signsound
	 * @param duration
	 * @param avatar_verify
	 * @param visit_time
	 */
	public VisitorEntity(String userid, String username, String nickname,
			String avatar, String gender, String age, String signtext,
			String signsound, String duration, String vipImaLevel,
			String avatar_verify, String visit_time) {
		// The arguments are stored as given, so a null argument replaces that field's empty-string
		// default. Fields not passed in, such as real_verify, truenameverify, remark and job,
		// keep their defaults.
		super();
		this.userid = userid;
		this.username = username;
		this.nickname = nickname;
		this.avatar = avatar;
		this.gender = gender;
		this.age = age;
		this.signtext = signtext;
		this.signsound = signsound;
		this.duration = duration;
		this.nobility_level = vipImaLevel;
		this.avatar_verify = avatar_verify;
		this.visit_time = visit_time;
		
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getSigntext() {
		return signtext;
	}

	public void setSigntext(String signtext) {
		this.signtext = signtext;
	}

	public String getSignsound() {
		return signsound;
	}

	public void setSignsound(String signsound) {
		this.signsound = signsound;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getReal_verify() {
		return real_verify;
	}

	public void setReal_verify(String real_verify) {
		this.real_verify = real_verify;
	}

	public String getAvatar_verify() {
		return avatar_verify;
	}

	public void setAvatar_verify(String avatar_verify) {
		this.avatar_verify = avatar_verify;
	}

	public String getVisit_time() {
		return visit_time;
	}

	public void setVisit_time(String visit_time) {
		this.visit_time = visit_time;
	}

	/**
	 * Returns null until setLabel is called, since label has no default.
	 */
	public VisitLabel getLabel() {
		return label;
	}

	public void setLabel(VisitLabel label) {
		this.label = label;
	}

	/**
	 * visits is text with no default, so a caller counting visits must handle null and parse the
	 * value.
	 */
	public String getVisits() {
		return visits;
	}

	public void setVisits(String visits) {
		this.visits = visits;
	}

	/**
	 * Omits real_verify, truenameverify, visits, remark_with_icon, remark, vip, job, location,
	 * visitorUserCountDesc, nobility_level, isfollowed, isLast and label. Two records that differ
	 * only in those fields print the same.
	 */
	@Override
	public String toString() {
		return "VisitorEntity [userid=" + userid
				+ ", username=" + username + ", nickname=" + nickname
				+ ", avatar=" + avatar + ", gender=" + gender + ", age=" + age
				+ ", signtext=" + signtext + ", signsound=" + signsound
				+ ", duration=" + duration
				+ ", avatar_verify=" + avatar_verify
				+ ", visit_time=" + visit_time + "]";
	}
	
	

}
