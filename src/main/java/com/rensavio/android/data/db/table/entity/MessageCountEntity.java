/*
 * Holds a single String message id next to a nullable Long row id. It has the same two fields and
 * accessors as MessageIdEntity.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * msgID 自增数据库表
 */
public class MessageCountEntity extends DBEntity {
	private Long _id;
	private String messageid;

	public MessageCountEntity(Long _id, String messageid) {
		this._id = _id;
		this.messageid = messageid;
	}

	public MessageCountEntity() {
	}

	public Long get_id() {
		return _id;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}

	public String getMessageid() {
		return messageid;
	}

	public void setMessageid(String messageid) {
		this.messageid = messageid;
	}
}
