/*
 * Holds one matched user's profile as plain string properties with getters and setters, plus a
 * toString for readable output. Every field starts as the empty string, so a freshly built object
 * returns null only after a setter has been handed null.
 */
package com.obdario.match.entity;

import java.io.Serializable;

public class MatchedGirl implements Serializable {
	/**
	 * A fixed stream version stops Java serialization from deriving one from the class shape, so
	 * data serialized before fields are added or removed can still be read. Missing fields come
	 * back as null rather than the empty string, because field initializers do not run during
	 * deserialization.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Because the default is the empty string, isEmpty checks work without a null guard until a
	 * setter stores null.
	 */
	private String matchid = "";// 匹配成功后的状态ID
	private String userid = "";// 用户ID
	private String nickname = "";// 用户昵称
	private String calltype = "";// 0，没打过招呼1，文字匹配2，电话匹配
	private String signsound = "";
	private String avatar_verify = "";
	private String iscalled = "";// 0，没打过招呼1打过招呼
	private String isfollowed = "";// 是否被关注0未关注1已关注
	private String avatar = "";// 头像URL
	private String myavatar = "";// 自己头像URL
	private String assess = "";// 交友宣言
	/**
	 * Gender, age and distance hold codes and values as text, so callers compare or parse strings
	 * and must handle the empty default.
	 */
	private String gender = "";// 性别，0女，1男
	private String star_level = "";// 星级
	private String vip_level = "";
	private String audio_model = "";
	private String age = "";// 年龄
	private String distance = "";// 距离
	private String goldcoin = "";
	private String flower = "";// 鲜花数量

	public String getAvatar_verify() {
		return avatar_verify;
	}

	/**
	 * Each setter stores the argument as given, with no trimming or null check, so null replaces
	 * the empty default.
	 */
	public void setAvatar_verify(String avatar_verify) {
		this.avatar_verify = avatar_verify;
	}

	public String getSignsound() {
		return signsound;
	}

	public void setSignsound(String signsound) {
		this.signsound = signsound;
	}

	public String getAudio_model() {
		return audio_model;
	}

	public void setAudio_model(String audio_model) {
		this.audio_model = audio_model;
	}

	public String getVip_level() {
		return vip_level;
	}

	public void setVip_level(String vip_level) {
		this.vip_level = vip_level;
	}

	public String getStar_level() {
		return star_level;
	}

	public void setStar_level(String star_level) {
		this.star_level = star_level;
	}

	public String getMatchid() {
		return matchid;
	}

	public void setMatchid(String matchid) {
		this.matchid = matchid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getCalltype() {
		return calltype;
	}

	public void setCalltype(String calltype) {
		this.calltype = calltype;
	}

	public String getIscalled() {
		return iscalled;
	}

	public void setIscalled(String iscalled) {
		this.iscalled = iscalled;
	}

	public String getIsfollowed() {
		return isfollowed;
	}

	public void setIsfollowed(String isfollowed) {
		this.isfollowed = isfollowed;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getMyavatar() {
		return myavatar;
	}

	public void setMyavatar(String myavatar) {
		this.myavatar = myavatar;
	}

	public String getAssess() {
		return assess;
	}

	public void setAssess(String assess) {
		this.assess = assess;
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

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getGoldcoin() {
		return goldcoin;
	}

	public void setGoldcoin(String goldcoin) {
		this.goldcoin = goldcoin;
	}

	public String getFlower() {
		return flower;
	}

	public void setFlower(String flower) {
		this.flower = flower;
	}

	/**
	 * Builds a single line that wraps each listed value in single quotes, so an empty value shows
	 * as '' and a null one as 'null'. It reads the fields directly, not through the getters.
	 */
	@Override
	public String toString() {
		return "MatchedGirl{" +
				"matchid='" + matchid + '\'' +
				", userid='" + userid + '\'' +
				", nickname='" + nickname + '\'' +
				", calltype='" + calltype + '\'' +
				", signsound='" + signsound + '\'' +
				", avatar_verify='" + avatar_verify + '\'' +
				", iscalled='" + iscalled + '\'' +
				", isfollowed='" + isfollowed + '\'' +
				", avatar='" + avatar + '\'' +
				", myavatar='" + myavatar + '\'' +
				", assess='" + assess + '\'' +
				", gender='" + gender + '\'' +
				", star_level='" + star_level + '\'' +
				", vip_level='" + vip_level + '\'' +
				", age='" + age + '\'' +
				", distance='" + distance + '\'' +
				", goldcoin='" + goldcoin + '\'' +
				", flower='" + flower + '\'' +
				'}';
	}
}
