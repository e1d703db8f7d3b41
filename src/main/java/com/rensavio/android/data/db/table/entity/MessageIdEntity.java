/*
 * Holds one message id as a String beside a nullable Long row id. It has the same fields as
 * MessageCountEntity, so only the class type tells the two apart.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * 聊天消息msgid数据库表
 */
public class MessageIdEntity extends DBEntity {
	private Long _id;
	private String messageid;

	public MessageIdEntity(Long _id, String messageid) {
		this._id = _id;
		this.messageid = messageid;
	}

	public MessageIdEntity() {

	}

	public Long get_id() {
		return this._id;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}

	public String getMessageid() {
		return this.messageid;
	}

	public void setMessageid(String messageid) {
		this.messageid = messageid;
	}

}
