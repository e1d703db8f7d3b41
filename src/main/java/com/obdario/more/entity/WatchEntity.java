/*
 * Holds one user's profile and watch details as strings and extends ParserBase. The
 * thirteen-argument constructor fills every field except tips_message, which changes only through
 * its own setter.
 */
package com.obdario.more.entity;

import com.obdario.model.net.parser.ParserBase;

import java.io.Serializable;

/**
 * 
 * 围观
 * */
public class WatchEntity extends ParserBase implements Serializable {

	/**
	 * Fixed at 1, so serialized instances stay readable while the field layout remains compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every field starts as an empty string, so a default-built object returns "" rather than null
	 * from each getter. Values such as age, percent and is_angel stay text and are never parsed
	 * here.
	 */
	private String userid = "";
	private String avatar = "";
	private String username = "";
	private String nickname = "";
	private String gender = "";
	private String age = "";
	private String friendly = "";
	private String percent = "";
	private String is_angel = "";
	private String description = "";
	private String watch_honor = "";
	private String watch_type = "";
	private String watch_name = "";
	/**
	 * Left as "" by both constructors and changed only through setTips_message.
	 */
	private String tips_message = "";//围观提示消息

	/**
	 * Keeps all the empty-string defaults, for code that fills the fields one by one through the
	 * setters.
	 */
	public WatchEntity() {
		super();
	}

	/**
	 * Arguments are assigned in the order the fields are declared; passing null here replaces that
	 * field's empty-string default with null.
	 */
	public WatchEntity(String userid, String avatar, String username,
			String nickname, String gender, String age, String friendly,
			String percent, String is_angel, String description,
			String watch_honor, String watch_type, String watch_name) {
		super();
		this.userid = userid;
		this.avatar = avatar;
		this.username = username;
		this.nickname = nickname;
		this.gender = gender;
		this.age = age;
		this.friendly = friendly;
		this.percent = percent;
		this.is_angel = is_angel;
		this.description = description;
		this.watch_honor = watch_honor;
		this.watch_type = watch_type;
		this.watch_name = watch_name;
	}

	public String getTips_message() {
		return tips_message;
	}

	public void setTips_message(String tips_message) {
		this.tips_message = tips_message;
	}

	@Override
	public String toString() {
		// Concatenates the thirteen constructor fields in declaration order; a null field prints
		// as the word null.
		return "WatchEntity [userid=" + userid + ", avatar=" + avatar
				+ ", username=" + username + ", nickname=" + nickname
				+ ", gender=" + gender + ", age=" + age + ", friendly="
				+ friendly + ", percent=" + percent + ", is_angel=" + is_angel
				+ ", description=" + description + ", watch_honor="
				+ watch_honor + ", watch_type=" + watch_type + ", watch_name="
				+ watch_name + "]";
	}

	public String getWatch_type() {
		return watch_type;
	}

	public void setWatch_type(String watch_type) {
		this.watch_type = watch_type;
	}

	public String getWatch_name() {
		return watch_name;
	}

	public void setWatch_name(String watch_name) {
		this.watch_name = watch_name;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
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

	public String getFriendly() {
		return friendly;
	}

	public void setFriendly(String friendly) {
		this.friendly = friendly;
	}

	public String getPercent() {
		return percent;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	public String getIs_angel() {
		return is_angel;
	}

	public void setIs_angel(String is_angel) {
		this.is_angel = is_angel;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getWatch_honor() {
		return watch_honor;
	}

	public void setWatch_honor(String watch_honor) {
		this.watch_honor = watch_honor;
	}

}
