/*
 * Holds one row pairing a message id with a local key and a local type, all strings, plus a
 * nullable Long row id. It is built through the four-argument constructor or through the empty one
 * followed by setters.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * 本地全局id生成表（比如好友申请等）
 */
public class LocalMessageIdEntity extends DBEntity {
	private Long _id;
	private String msgID;
	private String localKey;
	private String localType;
	/**
	 * Stores the arguments as given, with no null check. The three Strings compile in any order,
	 * so callers must match their positions.
	 */
	public LocalMessageIdEntity(Long _id, String msgID, String localKey, String localType) {
		super();
		this._id = _id;
		this.msgID = msgID;
		this.localKey = localKey;
		this.localType = localType;
	}
	public LocalMessageIdEntity() {
		super();
	}
	public Long get_id() {
		return _id;
	}
	public void set_id(Long _id) {
		this._id = _id;
	}
	public String getMsgID() {
		return msgID;
	}
	public void setMsgID(String msgID) {
		this.msgID = msgID;
	}
	public String getLocalKey() {
		return localKey;
	}
	public void setLocalKey(String localKey) {
		this.localKey = localKey;
	}
	public String getLocalType() {
		return localType;
	}
	public void setLocalType(String localType) {
		this.localType = localType;
	}
	
	
}
