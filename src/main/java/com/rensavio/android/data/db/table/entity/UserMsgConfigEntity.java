/*
 * Keeps per-user message lock state, with islock "0" or "1" and a locally kept unlock count, on a
 * DBEntity with a nullable Long _id.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

public class UserMsgConfigEntity extends DBEntity {
	// 对方 id
	private String userid;
	// 是否锁定 0 没有锁定 1 锁定
	private String islock;
	// 本地 维护 解锁次数
	private String unlockNum;
	private Long _id;

	public UserMsgConfigEntity(Long _id, String userid, String islock,
			String unlockNum) {
		this._id = _id;
		this.userid = userid;
		this.islock = islock;
		this.unlockNum = unlockNum;
	}

	public UserMsgConfigEntity() {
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

	public String getIslock() {
		return this.islock;
	}

	public void setIslock(String islock) {
		this.islock = islock;
	}

	/**
	 * unlockNum is a String that starts as null, so Integer.parseInt on a fresh object throws
	 * NumberFormatException; counting up means parsing, adding and storing the result back as
	 * text.
	 */
	public String getUnlockNum() {
		return this.unlockNum;
	}

	public void setUnlockNum(String unlockNum) {
		this.unlockNum = unlockNum;
	}

}
