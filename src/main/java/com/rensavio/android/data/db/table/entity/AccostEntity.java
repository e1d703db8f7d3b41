/*
 * Holds one accost record as a plain mutable bean: a nullable Long row id, user, blog and type
 * strings, and two long timestamps. It is filled either by the six-argument constructor or by the
 * empty constructor followed by setters.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

public class AccostEntity extends DBEntity {
	/**
	 * A fixed version id; under Java serialization, changing it stops earlier serialized instances
	 * from being read back.
	 */
	private static final long serialVersionUID = 1870920784478490806L;
	private Long _id;
	private String user_id;
	private String blog_id;
	private String accost_type;
	/**
	 * Both times are primitive longs, so an entity built with the empty constructor reports 0 for
	 * them until they are set, never null.
	 */
	private long call_time;
	private long call_time_first;

	public AccostEntity(Long _id, String user_id, String blog_id, String accost_type, long call_time, long call_time_first) {
		this._id = _id;
		this.user_id = user_id;
		this.blog_id = blog_id;
		this.accost_type = accost_type;
		this.call_time = call_time;
		this.call_time_first = call_time_first;
	}

	public AccostEntity() {
	}

	public Long get_id() {
		return this._id;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}

	public String getUser_id() {
		return this.user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getBlog_id() {
		return this.blog_id;
	}

	public void setBlog_id(String blog_id) {
		this.blog_id = blog_id;
	}

	public String getAccost_type() {
		return this.accost_type;
	}

	public void setAccost_type(String accost_type) {
		this.accost_type = accost_type;
	}

	public long getCall_time() {
		return this.call_time;
	}

	public void setCall_time(long call_time) {
		this.call_time = call_time;
	}

	public long getCall_time_first() {
		return call_time_first;
	}

	public void setCall_time_first(long call_time_first) {
		this.call_time_first = call_time_first;
	}
}
