/*
 * Holds one entry of the live list: room id and name, host profile fields, stream URL, pictures,
 * recommendation values, and nested xingguang, zhouxing and family objects, each with a getter and
 * setter. Most values are strings. Only live_model and pull_method are ints. Instances come either
 * from the no-arg constructor plus setters or from the 17-argument constructor, which fills only
 * part of the fields.
 */
package com.obdario.find.entity;

import com.obdario.family.entity.FamilyInfo;
import com.obdario.live.entity.LiveZhouxing;

import java.io.Serializable;
import java.util.List;

public class LiveListEntity implements Serializable {
	private String roomid;
	private String roomname;
	private String pic;
	private String userid;
	private String praise;
	private String usernum;
	private String status;
	private String nickname;
	private String age;
	private String sex;
	private String avatar;
	private String address;
	private String playurl;
	private XingguanEntity xingguang;
	private String bgpic;
	private String fettle;
	private List<LiveZhouxing> zhouxing;
	private String username;
	/**
	 * Starts as "" rather than null. The 17-argument constructor overwrites it with whatever it is
	 * given, null included.
	 */
	private String activitypic = "";
	private String watermark;
	/**
	 * Defaults to "", and no constructor sets it, so it stays "" unless setRecommend_level is
	 * called.
	 */
	private String recommend_level = "";
	public String getWatermark() {
		return watermark;
	}

	public void setWatermark(String watermark) {
		this.watermark = watermark;
	}

	/**
	 * This field is declared after the getters, but like every field initializer it runs before
	 * any constructor body, so new instances start with "0".
	 */
	private String is_recommend = "0";
	/**
	 * Leaves objects null and the two ints at 0, with activitypic and recommend_level at "" and
	 * is_recommend at "0".
	 */
	public LiveListEntity() {

	}

	/**
	 * Sets 17 fields. age, sex, watermark, recommend_level, is_recommend, family, live_model and
	 * pull_method keep their defaults, so set them afterwards if needed.
	 */
	public LiveListEntity(String roomid, String roomname, String pic, String userid, String praise, String usernum, String status, String nickname, String avatar, String address, String playurl, XingguanEntity xingguang, String bgpic, String fettle, List<LiveZhouxing> zhouxing, String username, String activitypic) {
		this.roomid = roomid;
		this.roomname = roomname;
		this.pic = pic;
		this.userid = userid;
		this.praise = praise;
		this.usernum = usernum;
		this.status = status;
		this.nickname = nickname;
		this.avatar = avatar;
		this.address = address;
		this.playurl = playurl;
		this.xingguang = xingguang;
		this.bgpic = bgpic;
		this.fettle = fettle;
		this.zhouxing = zhouxing;
		this.username = username;
		this.activitypic = activitypic;
	}

	public String getRecommend_level() {
		return recommend_level;
	}

	public void setRecommend_level(String recommend_level) {
		this.recommend_level = recommend_level;
	}

	public String getIs_recommend() {
		return is_recommend;
	}

	public void setIs_recommend(String is_recommend) {
		this.is_recommend = is_recommend;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getFettle() {
		return fettle;
	}

	public void setFettle(String fettle) {
		this.fettle = fettle;
	}

	/**
	 * Returns the stored list itself, so changes made through it show up in this entity.
	 */
	public List<LiveZhouxing> getZhouxing() {
		return zhouxing;
	}

	/**
	 * Keeps the caller's list reference, not a copy.
	 */
	public void setZhouxing(List<LiveZhouxing> zhouxing) {
		this.zhouxing = zhouxing;
	}




	public String getRoomid() {
		return roomid;
	}

	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}

	public String getRoomname() {
		return roomname;
	}

	public void setRoomname(String roomname) {
		this.roomname = roomname;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getPraise() {
		return praise;
	}

	public void setPraise(String praise) {
		this.praise = praise;
	}

	public String getUsernum() {
		return usernum;
	}

	public void setUsernum(String usernum) {
		this.usernum = usernum;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPlayurl() {
		return playurl;
	}

	public void setPlayurl(String playurl) {
		this.playurl = playurl;
	}

	public XingguanEntity getXingguang() {
		return xingguang;
	}

	public void setXingguang(XingguanEntity xingguang) {
		this.xingguang = xingguang;
	}

	public String getBgpic() {
		return bgpic;
	}

	public void setBgpic(String bgpic) {
		this.bgpic = bgpic;
	}

	public String getActivitypic() {
		return activitypic;
	}

	public void setActivitypic(String activitypic) {
		this.activitypic = activitypic;
	}

	/**
	 * Java serialization writes this and the other nested objects too, so their types must be
	 * serializable for writing an entity to succeed.
	 */
	private FamilyInfo family;

	public FamilyInfo getFamily() {
		return family;
	}

	public void setFamily(FamilyInfo family) {
		this.family = family;
	}

	/**
	 * Both default to 0, so an unset value cannot be told apart from an explicit 0.
	 */
	private int live_model;
	private int pull_method;


	public int getLive_model() {
		return live_model;
	}

	public void setLive_model(int live_model) {
		this.live_model = live_model;
	}

	public int getPull_method() {
		return pull_method;
	}

	public void setPull_method(int pull_method) {
		this.pull_method = pull_method;
	}

	/**
	 * Prints nested xingguang, zhouxing and family through their own toString. watermark,
	 * recommend_level, is_recommend, live_model and pull_method are left out.
	 */
	@Override
	public String toString() {
		return "LiveListEntity{" +
				"roomid='" + roomid + '\'' +
				", roomname='" + roomname + '\'' +
				", pic='" + pic + '\'' +
				", userid='" + userid + '\'' +
				", praise='" + praise + '\'' +
				", usernum='" + usernum + '\'' +
				", status='" + status + '\'' +
				", nickname='" + nickname + '\'' +
				", age='" + age + '\'' +
				", sex='" + sex + '\'' +
				", avatar='" + avatar + '\'' +
				", address='" + address + '\'' +
				", playurl='" + playurl + '\'' +
				", xingguang=" + xingguang +
				", bgpic='" + bgpic + '\'' +
				", fettle='" + fettle + '\'' +
				", zhouxing=" + zhouxing +
				", username='" + username + '\'' +
				", activitypic='" + activitypic + '\'' +
				", family=" + family +
				'}';
	}
}
