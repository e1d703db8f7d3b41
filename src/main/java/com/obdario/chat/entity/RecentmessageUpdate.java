/*
 * A serializable value that carries an update for one user: the user id, an int type code and
 * whichever payload its constructor fills. Each constructor sets userid and type plus only its own
 * payload fields, so the other payload fields keep their Java defaults (0 or null). Readers use
 * getType to tell which fields were filled.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

public class RecentmessageUpdate implements Serializable {
	/**
	 * Type codes 1 to 5 for the type field; no constructor or setter checks that the value given
	 * is one of them.
	 */
	public static final int UPDATE_STATE = 1;
	public static final int UPDATE_RECENTMESSAGE = 2;
	public static final int UPDATE_STATE_AND_MESSAGE = 3;
	public static final int UPDATE_NEWNUM = 4;
	public static final int UPDATE_MESSAGE = 5;
	/**
	 * No constructor takes newNum, so it stays 0 until setNewNum is called.
	 */
	private int newNum;
	private String userid;
	private int type;

	private int state;

	private String message;
	private RecentMessage recentMessage;

	/**
	 * Leaves state at 0 and message and recentMessage null.
	 */
	public RecentmessageUpdate(String userid, int type) {
		this.userid = userid;
		this.type = type;
	}

	public RecentmessageUpdate(String userid, int type, String message) {
		this.userid = userid;
		this.type = type;
		this.message = message;
	}

	public RecentmessageUpdate(String userid, int type, int state) {
		this.userid = userid;
		this.type = type;
		this.state = state;
	}

	public RecentmessageUpdate(String userid, int type, RecentMessage recentMessage) {
		this.userid = userid;
		this.type = type;
		this.recentMessage = recentMessage;
	}
	
	/**
	 * The only constructor that fills two payload fields, state and message, at once.
	 */
	public RecentmessageUpdate(String userid, int type, int state, String message) {
		this.userid = userid;
		this.type = type;
		this.state = state;
		this.message = message;
	}

	public int getNewNum() {
		return newNum;
	}

	public void setNewNum(int newNum) {
		this.newNum = newNum;
	}
	
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public RecentMessage getRecentMessage() {
		return recentMessage;
	}

	public void setRecentMessage(RecentMessage recentMessage) {
		this.recentMessage = recentMessage;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
	
}
