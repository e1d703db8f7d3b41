/*
 * Models an older cache row that keeps one user id beside two free-text fields, with a nullable
 * Long row id. It is a plain bean filled by the four-argument constructor or by setters. The class
 * is marked deprecated, so any use triggers a compiler warning.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * app 缓存信息表 此为老版的缓存表
 */
@Deprecated
public class AppCacheOldEntity extends DBEntity {
	private Long _id;
	private String userid;
	private String ccc_data;
	private String chatroom_list;

	public AppCacheOldEntity(Long _id, String userid, String ccc_data, String chatroom_list) {
		super();
		this._id = _id;
		this.userid = userid;
		this.ccc_data = ccc_data;
		this.chatroom_list = chatroom_list;
	}

	public AppCacheOldEntity() {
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

	public String getCcc_data() {
		return this.ccc_data;
	}

	public void setCcc_data(String ccc_data) {
		this.ccc_data = ccc_data;
	}

	public String getChatroom_list() {
		return this.chatroom_list;
	}

	public void setChatroom_list(String chatroom_list) {
		this.chatroom_list = chatroom_list;
	}

}
