/*
 * Carries one chat message as a mutable bean. It holds ids for the message, the room and both
 * users, display and body text, local file details, timing and acknowledgement values, and several
 * int or string status flags. An instance is built either empty, where the field initializers
 * supply defaults, or through the 26-argument constructor, which copies every argument by position
 * and replaces those defaults.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

public class ChatMessageEntity extends DBEntity {

	private Long _id;
	private String msgID;
	private String roomID;
	/**
	 * The defaults here and for giftCancled ("0"), commType and flowerNumber (0), and serverId
	 * (empty) apply only on the empty-constructor path. The full constructor stores whatever it is
	 * given, null included.
	 */
	private String isatme = "0";
	private String showName;
	/**
	 * state and audioVideoState have no initializer, so they start at 0 on the empty path.
	 */
	private int state;
	private int audioVideoState;

	private String serverId="";  //语音消息服务器id

	private int commType = 0;
	private String body;
	/**
	 * createTime and retractTime are primitive longs, so both read 0 on the empty path until set.
	 */
	private long createTime;
	private long retractTime;
	private String msgSendType;
	private String localFileName;
	/**
	 * fileLength reads 0 when unset, while localFileName stays null.
	 */
	private long fileLength;
	private String userExt;

	private String accostText;
	private String giftCancled = "0";
	private int flowerNumber = 0;

	public ChatMessageEntity() {
	}

	/**
	 * The argument order does not follow the field declaration order: showName comes right after
	 * isatme, and serverId is last. Neighbouring arguments of the same type, such as state,
	 * audioVideoState and commType, createTime and retractTime, fromUserid and toUserid, or
	 * gameState and realRead, still compile when swapped, so callers must match positions exactly.
	 */
	public ChatMessageEntity(Long _id, String msgID, String roomID, String isatme, String showName,int state, int audioVideoState,int commType, String body, long createTime,
			long retractTime, String msgSendType, String localFileName, long fileLength, String userExt, String accostText, String giftCancled,
			int flowerNumber, String fromUserid, String toUserid, int ack, long ackTime, int gameState,int realRead,String showTips,String serverId) {
		super();
		this._id = _id;
		this.msgID = msgID;
		this.roomID = roomID;
		this.isatme = isatme;
		this.showName=showName;
		this.state=state;
		this.audioVideoState=audioVideoState;
		this.commType = commType;
		this.body = body;
		this.createTime = createTime;
		this.retractTime = retractTime;
		this.msgSendType = msgSendType;
		this.localFileName = localFileName;
		this.fileLength = fileLength;
		this.userExt = userExt;
		this.accostText = accostText;
		this.giftCancled = giftCancled;
		this.flowerNumber = flowerNumber;
		this.fromUserid = fromUserid;
		this.toUserid = toUserid;
		this.ack = ack;
		this.ackTime = ackTime;
		this.gameState = gameState;
		this.realRead = realRead;
		this.showTips=showTips;
		this.serverId = serverId;
	}

	/**
	 * These fields are declared after the constructor, but as instance fields they exist before it
	 * runs. On the empty path fromUserid and toUserid stay null and the numeric ones stay 0.
	 */
	private String fromUserid;
	private String toUserid;
	private int ack;
	private long ackTime;
	private int gameState; // 客户端处理的游戏消息 "1"为游戏未有反馈 "2"为游戏结束 「3」为游戏取消 "0" 为游戏默认值

	private int realRead;  //阅后即焚消息是否已读
	private String showTips;

	public Long get_id() {
		return this._id;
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

	public String getRoomID() {
		return roomID;
	}

	public void setRoomID(String roomID) {
		this.roomID = roomID;
	}

	public String getIsatme() {
		return isatme;
	}

	public void setIsatme(String isatme) {
		this.isatme = isatme;
	}

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getCommType() {
		return commType;
	}

	public void setCommType(int commType) {
		this.commType = commType;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getRetractTime() {
		return retractTime;
	}

	public void setRetractTime(long retractTime) {
		this.retractTime = retractTime;
	}

	public String getMsgSendType() {
		return msgSendType;
	}

	public void setMsgSendType(String msgSendType) {
		this.msgSendType = msgSendType;
	}

	public String getLocalFileName() {
		return localFileName;
	}

	public void setLocalFileName(String localFileName) {
		this.localFileName = localFileName;
	}

	public long getFileLength() {
		return fileLength;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public String getUserExt() {
		return userExt;
	}

	public void setUserExt(String userExt) {
		this.userExt = userExt;
	}

	public String getAccostText() {
		return accostText;
	}

	public void setAccostText(String accostText) {
		this.accostText = accostText;
	}

	public String getGiftCancled() {
		return giftCancled;
	}

	public void setGiftCancled(String giftCancled) {
		this.giftCancled = giftCancled;
	}

	public int getFlowerNumber() {
		return flowerNumber;
	}

	public void setFlowerNumber(int flowerNumber) {
		this.flowerNumber = flowerNumber;
	}

	public String getFromUserid() {
		return fromUserid;
	}

	public void setFromUserid(String fromUserid) {
		this.fromUserid = fromUserid;
	}

	public String getToUserid() {
		return toUserid;
	}

	public void setToUserid(String toUserid) {
		this.toUserid = toUserid;
	}

	public int getAck() {
		return ack;
	}

	public void setAck(int ack) {
		this.ack = ack;
	}

	public long getAckTime() {
		return ackTime;
	}

	public void setAckTime(long ackTime) {
		this.ackTime = ackTime;
	}

	public int getGameState() {
		return gameState;
	}

	public void setGameState(int gameState) {
		this.gameState = gameState;
	}

	public int getRealRead() {
		return realRead;
	}

	public void setRealRead(int realRead) {
		this.realRead = realRead;
	}

	public String getShowTips() {
		return showTips;
	}

	public void setShowTips(String showTips) {
		this.showTips = showTips;
	}

	public int getAudioVideoState() {
		return audioVideoState;
	}

	public void setAudioVideoState(int audioVideoState) {
		this.audioVideoState = audioVideoState;
	}


	/**
	 * On the empty path this returns "" rather than null until setServerId runs. The setter
	 * accepts null and overwrites that default.
	 */
	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

}
