/*
 * Describes one guardian or fan-list entry for a user: identity and avatar, friend status, angel
 * level, guard type and honor level, honor texts and an anonymity flag. It extends DBEntity with a
 * nullable Long _id. Every other field is a String, including the numeric codes listed beside
 * them, and the setters store whatever is passed.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

public class UserGuardEntity extends DBEntity {
	/**
	 * userid and relation_userid are separate fields with no link enforced here; the comment on
	 * relation_userid ties it to the fan list.
	 */
	private String userid;
	// 头像
	private String avatar;
	// 用户名
	private String username;
	// 自己设置的昵称
	private String nickname;
	// 权重
	private String k_word;
	// 好友状态 -1:都不是你的好友 0:他是你的好友 1:你是他的好友(可见你的动态) 2:互为好友
	private String friendly;
	// 小天使等级 0:非小天使 1:黄卡 2:绿卡 3:白卡 4:紫卡
	private String is_angel;
	// 守护类型 1:钻石守护 2:红豆守护
	private String watch_type;
	// 守护荣耀等级 1:守护勇士 2:守护骑士 3:守护圣殿 4:潜龙在渊 5:飞龙在天 6:炎龙 7:大地 8:深渊 9:苍天 10:名剑4 11:名衣 12:梦崽
	// 13:傲天战狼
	private String watch_honor_level;
	// 守护荣耀
	private String watch_honor;
	// 守护荣耀名称
	private String watch_name;
	// 是否匿名 0:否 1:是
	private String anonymity;
	// 粉丝榜时要用到的用户id
	private String relation_userid;

	private Long _id;

	/**
	 * Arguments follow the field order with _id moved first; a field passed as null stays null,
	 * since none of them has a default.
	 */
	public UserGuardEntity(Long _id, String userid, String avatar,
			String username, String nickname, String k_word, String friendly,
			String is_angel, String watch_type, String watch_honor_level,
			String watch_honor, String watch_name, String anonymity,
			String relation_userid) {
		this._id = _id;
		this.userid = userid;
		this.avatar = avatar;
		this.username = username;
		this.nickname = nickname;
		this.k_word = k_word;
		this.friendly = friendly;
		this.is_angel = is_angel;
		this.watch_type = watch_type;
		this.watch_honor_level = watch_honor_level;
		this.watch_honor = watch_honor;
		this.watch_name = watch_name;
		this.anonymity = anonymity;
		this.relation_userid = relation_userid;
	}

	public UserGuardEntity() {
	}

	public Long get_id() {
		return this._id;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}

	public String getUserid() {
		return this.userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getAvatar() {
		return this.avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getUsername() {
		return this.username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickname() {
		return this.nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getK_word() {
		return this.k_word;
	}

	public void setK_word(String k_word) {
		this.k_word = k_word;
	}

	/**
	 * friendly can be "-1", so string checks must expect the leading minus; parsed, the values run
	 * from -1 to 2 per the field comment.
	 */
	public String getFriendly() {
		return this.friendly;
	}

	public void setFriendly(String friendly) {
		this.friendly = friendly;
	}

	public String getIs_angel() {
		return this.is_angel;
	}

	public void setIs_angel(String is_angel) {
		this.is_angel = is_angel;
	}

	public String getWatch_type() {
		return this.watch_type;
	}

	public void setWatch_type(String watch_type) {
		this.watch_type = watch_type;
	}

	/**
	 * The level comes back as a String, so compareTo orders levels by text: "10" sorts before "2"
	 * even though 10 is higher. Parse to int before ranking.
	 */
	public String getWatch_honor_level() {
		return this.watch_honor_level;
	}

	public void setWatch_honor_level(String watch_honor_level) {
		this.watch_honor_level = watch_honor_level;
	}

	public String getWatch_honor() {
		return this.watch_honor;
	}

	public void setWatch_honor(String watch_honor) {
		this.watch_honor = watch_honor;
	}

	public String getWatch_name() {
		return this.watch_name;
	}

	public void setWatch_name(String watch_name) {
		this.watch_name = watch_name;
	}

	public String getAnonymity() {
		return this.anonymity;
	}

	public void setAnonymity(String anonymity) {
		this.anonymity = anonymity;
	}

	public String getRelation_userid() {
		return this.relation_userid;
	}

	public void setRelation_userid(String relation_userid) {
		this.relation_userid = relation_userid;
	}

}
