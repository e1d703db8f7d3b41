/*
 * Serializable carrier for the data part of an air drop command message, holding gift, sender,
 * receiver, room and timing fields, all as strings. Values are stored exactly as set, with no
 * parsing or checks, so callers convert them as needed. In the shown code,
 * AirDropUtils.updateFamilyAirdropGlobal reads is_finish, roomid and close_time from it to decide
 * whether to clear the stored air drop close time for a family or chat room.
 */
package com.obdario.airdrop.entity;

import java.io.Serializable;

/**
 *
 * 名称：空投
 * 功能：空投CMD消息data内容实体
 *
 */
public class AirDropCmdData implements Serializable
{
	/** 礼物ID */
	private String gift_id;
	/** 礼物name */
	private String gift_name;
	/** 礼物价格 */
	private String gift_price;
	/** 礼物图片url */
	private String gift_image;
	/** 送礼人ID */
	private String sender_userid;
	/** 送礼人昵称 */
	private String sender_name;
	/** 送礼人头像 */
	private String sender_avatar;
	/** 收礼人ID */
	private String receive_userid;
	/** 收礼人昵称 */
	private String receive_name;
	/** 收礼人头像 */
	private String receive_avatar;
	/** 房间ID */
	private String roomid;
	/** 本次空投送出礼物数量 */
	private String gift_num;
	/** 动画类型 */
	private String anim_type;
	/** 判断空投是否结束的标识: 1-空投结束 */
	private String is_finish;
	/** 结束时间 */
	private String close_time;
	/** 空投id */
	private String airdrop_id;


	public String getGift_id() {return gift_id;}
	public void setGift_id(String gift_id) {this.gift_id = gift_id;}

	public String getGift_name() {return gift_name;}
	public void setGift_name(String gift_name) {this.gift_name = gift_name;}

	public String getGift_price() {return gift_price;}
	public void setGift_price(String gift_price) {this.gift_price = gift_price;}

	public String getGift_image() {return gift_image;}
	public void setGift_image(String gift_image) {this.gift_image = gift_image;}

	public String getSender_userid() {return sender_userid;}
	public void setSender_userid(String sender_userid) {this.sender_userid = sender_userid;}

	public String getSender_name() {return sender_name;}
	public void setSender_name(String sender_name) {this.sender_name = sender_name;}

	public String getSender_avatar() {return sender_avatar;}
	public void setSender_avatar(String sender_avatar) {this.sender_avatar = sender_avatar;}

	public String getReceive_userid() {return receive_userid;}
	public void setReceive_userid(String receive_userid) {this.receive_userid = receive_userid;}

	public String getReceive_name() {return receive_name;}
	public void setReceive_name(String receive_name) {this.receive_name = receive_name;}

	public String getReceive_avatar() {return receive_avatar;}
	public void setReceive_avatar(String receive_avatar) {this.receive_avatar = receive_avatar;}

	/**
	 * The room id chooses the path in updateFamilyAirdropGlobal: the family close time when the
	 * user has joined this room's family, otherwise the chat room close time, and only when it
	 * matches the most recent message room.
	 */
	public String getRoomid() {return roomid;}
	public void setRoomid(String roomid) {this.roomid = roomid;}

	/**
	 * The count is kept as text, so any arithmetic on it needs a conversion first.
	 */
	public String getGift_num() { return gift_num;}
	public void setGift_num(String gift_num) { this.gift_num = gift_num;	}

	public String getAnim_type() {	return anim_type; }
	public void setAnim_type(String anim_type) { this.anim_type = anim_type; }

	/**
	 * Only the exact string "1" counts as finished; any other value, including null, makes
	 * updateFamilyAirdropGlobal return without doing anything.
	 */
	public String getIs_finish() { return is_finish; }
	public void setIs_finish(String is_finish) { this.is_finish = is_finish; }

	public String getAirdrop_id() {return airdrop_id;}
	public void setAirdrop_id(String airdrop_id) {this.airdrop_id = airdrop_id;}

	/**
	 * Parsed with StringUtil.cLong and compared with the stored close time: a value equal to or
	 * greater than it resets that time to 0 and sends EVENT_CODE_0079.
	 */
	public String getClose_time() {return close_time;	}
	public void setClose_time(String close_time) {this.close_time = close_time;}
}
