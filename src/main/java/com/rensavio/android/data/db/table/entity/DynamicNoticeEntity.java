/*
 * Holds one notice about a post as a mutable bean. It records who the notice is for and from, the
 * post id and cover, content, a numeric type, a time, a reply target id and nickname, a raw json
 * string and a notice id. It is filled either by the twelve-argument constructor, which stores
 * each argument as given, or by the empty constructor plus setters.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * 动态通知消息
 */
public class DynamicNoticeEntity extends DBEntity {
	/**
	 * A fixed version id; under Java serialization, a changed value makes earlier serialized forms
	 * unreadable.
	 */
	private static final long serialVersionUID = 8606232699341363166L;
	private Long _id;
	private String userid;
	private String dynamic_id;
	private String dynamic_cover;
	private String content;
	/**
	 * type and time are primitives, so they are 0 after the empty constructor; every other field,
	 * the Long id included, starts null.
	 */
	private int type;
	private String from_user_id;
	private long time;
	private String replyto_userid;
	private String replyto_nickname;
	private String json;
	private String notice_id;

	/**
	 * The arguments are positional, and several neighbours share the String type, such as
	 * dynamic_id, dynamic_cover and content, or replyto_userid, replyto_nickname, json and
	 * notice_id. Swapping any of them compiles without error.
	 */
	public DynamicNoticeEntity(Long _id, String userid, String dynamic_id, String dynamic_cover, String content, int type, String from_user_id,
			long time, String replyto_userid, String replyto_nickname, String json, String notice_id) {
		super();
		this._id = _id;
		this.userid = userid;
		this.dynamic_id = dynamic_id;
		this.dynamic_cover = dynamic_cover;
		this.content = content;
		this.type = type;
		this.from_user_id = from_user_id;
		this.time = time;
		this.replyto_userid = replyto_userid;
		this.replyto_nickname = replyto_nickname;
		this.json = json;
		this.notice_id = notice_id;
	}

	public DynamicNoticeEntity() {
		super();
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

	public String getDynamic_id() {
		return this.dynamic_id;
	}

	public void setDynamic_id(String dynamic_id) {
		this.dynamic_id = dynamic_id;
	}

	public String getDynamic_cover() {
		return this.dynamic_cover;
	}

	public void setDynamic_cover(String dynamic_cover) {
		this.dynamic_cover = dynamic_cover;
	}

	public String getContent() {
		return this.content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getType() {
		return this.type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getFrom_user_id() {
		return this.from_user_id;
	}

	public void setFrom_user_id(String from_user_id) {
		this.from_user_id = from_user_id;
	}

	public long getTime() {
		return this.time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getReplyto_userid() {
		return this.replyto_userid;
	}

	public void setReplyto_userid(String replyto_userid) {
		this.replyto_userid = replyto_userid;
	}

	public String getReplyto_nickname() {
		return replyto_nickname;
	}

	public void setReplyto_nickname(String replyto_nickname) {
		this.replyto_nickname = replyto_nickname;
	}

	public String getJson() {
		return this.json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public String getNotice_id() {
		return notice_id;
	}

	public void setNotice_id(String notice_id) {
		this.notice_id = notice_id;
	}
}
