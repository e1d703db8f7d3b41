/*
 * Carries the data for one entry in a chat summary list: message and room ids, the latest message
 * text and state, a new-message count, pin and mention flags, the other user's name, gender and
 * distance, and several reply-text and tag strings. It extends DBEntity and adds a boxed Long _id.
 * Every other field is a plain value read and written through a matching getter and setter, which
 * store whatever is passed with no check against the codes in the field comments. Objects come
 * either from the empty constructor, which keeps the field defaults, or from the all-fields
 * constructor, which replaces every one of them.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

public class RechentMessageEntity extends DBEntity {
	// 消息ID
	private String msgID;
	// 聊天室ID
	private String roomID;
	// 是否@我：0 否，1 关键字@，2 @所有人
	private String isatme = "0";
	// 是否置顶: 0 否，1 置顶
	private int top = 0;
	private int weight; // 用户权重
	private String showName; // 用户昵称
	/**
	 * Gender is a String code, "0" or "1" per the comment, while weight and top are ints.
	 */
	private String gender; // 用户性别： 0 女，1男
	private int newNum;
	private String message; // 最新一条消息
	private int state; // 消息状态
	private String distance; // 距离
	/**
	 * The default 0 holds only for the empty constructor; the all-fields constructor always
	 * overwrites it.
	 */
	private int commType = 0; // 消息类型
	private String createTime; // 创建时间
	/**
	 * userid and fromUserid are both described as the other user's id, but they are set
	 * independently and nothing here keeps them equal.
	 */
	private String userid; // 对方用户id
	private String msgSendType; // 发送类型 0 用户发送 1系统发送
	private String localFileName; // 本地文件名
	private String accostText; // 招呼语
	/**
	 * Spelled giftCancled throughout the accessors; it starts as the string "0" and becomes null
	 * if the all-fields constructor is given null.
	 */
	private String giftCancled = "0"; // 送礼物点【取消】：0 没有 1 有
	private String fromUserid; // 对方用户id
	/**
	 * Only stored; this class does no sorting with it.
	 */
	private int flag = 0; // 排序字段
	/**
	 * Boxed Long, so it is null until set, and unboxing it into a long before a value is assigned
	 * throws NullPointerException.
	 */
	private Long _id;

	private String userExt; // 0,扩展信息

	/**
	 * A long, unlike the int counters, so video lengths beyond the int range fit without overflow.
	 */
	private long fileLength; // 小视频长度

	private String mwStatus; // 状态码

	private String saccost_girl_replay; // 女用户招呼快捷回复语

	private String saccost_boy_replay; // 男用户招呼快捷回复语

	/**
	 * Compared as text, so the new-tag code from the comment is the string "11", not the number
	 * 11.
	 */
	private String system_accost_tag; // 招呼独白标签，11 为新标签

	private String is_red_name_list; // 是否为红名

	private String chatRoomType; // 聊天室类型

	private String showTips; // 云信禁止原因

	public RechentMessageEntity() {
	}

	/**
	 * Arguments follow the field declaration order except that _id comes first; passing null for
	 * isatme or giftCancled replaces their "0" defaults with null.
	 */
	public RechentMessageEntity(Long _id, String msgID, String roomID,
			String isatme, int top, int weight, String showName, String gender,
			int newNum, String message, int state, String distance,
			int commType, String createTime, String userid,
			String msgSendType, String localFileName, String accostText,
			String giftCancled, String fromUserid, int flag, String userExt,
			long fileLength, String mwStatus, String saccost_girl_replay,
			String saccost_boy_replay, String system_accost_tag,
			String is_red_name_list, String chatRoomType, String showTips) {
		this._id = _id;
		this.msgID = msgID;
		this.roomID = roomID;
		this.isatme = isatme;
		this.top = top;
		this.weight = weight;
		this.showName = showName;
		this.gender = gender;
		this.newNum = newNum;
		this.message = message;
		this.state = state;
		this.distance = distance;
		this.commType = commType;
		this.createTime = createTime;
		this.userid = userid;
		this.msgSendType = msgSendType;
		this.localFileName = localFileName;
		this.accostText = accostText;
		this.giftCancled = giftCancled;
		this.fromUserid = fromUserid;
		this.flag = flag;
		this.userExt = userExt;
		this.fileLength = fileLength;
		this.mwStatus = mwStatus;
		this.saccost_girl_replay = saccost_girl_replay;
		this.saccost_boy_replay = saccost_boy_replay;
		this.system_accost_tag = system_accost_tag;
		this.is_red_name_list = is_red_name_list;
		this.chatRoomType = chatRoomType;
		this.showTips = showTips;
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

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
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

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public int getCommType() {
		return commType;
	}

	public void setCommType(int commType) {
		this.commType = commType;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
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

	public String getFromUserid() {
		return fromUserid;
	}

	public void setFromUserid(String fromUserid) {
		this.fromUserid = fromUserid;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getUserExt() {
		return userExt;
	}

	public void setUserExt(String userExt) {
		this.userExt = userExt;
	}

	public long getFileLength() {
		return fileLength;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public String getMwStatus() {
		return mwStatus;
	}

	public void setMwStatus(String mwStatus) {
		this.mwStatus = mwStatus;
	}

	public String getIs_red_name_list() {
		return is_red_name_list;
	}

	public void setIs_red_name_list(String is_red_name_list) {
		this.is_red_name_list = is_red_name_list;
	}

	public String getSaccost_girl_replay() {
		return saccost_girl_replay;
	}

	public void setSaccost_girl_replay(String saccost_girl_replay) {
		this.saccost_girl_replay = saccost_girl_replay;
	}

	public String getSaccost_boy_replay() {
		return saccost_boy_replay;
	}

	public void setSaccost_boy_replay(String saccost_boy_replay) {
		this.saccost_boy_replay = saccost_boy_replay;
	}

	public String getSystem_accost_tag() {
		return system_accost_tag;
	}

	public void setSystem_accost_tag(String system_accost_tag) {
		this.system_accost_tag = system_accost_tag;
	}

	public String getChatRoomType() {
		return chatRoomType;
	}

	public void setChatRoomType(String chatRoomType) {
		this.chatRoomType = chatRoomType;
	}

	public String getShowTips() {
		return showTips;
	}

	public void setShowTips(String showTips) {
		this.showTips = showTips;
	}

}
