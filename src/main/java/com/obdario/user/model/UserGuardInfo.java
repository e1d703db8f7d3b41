/*
 * Describes one user as shown in a guard list: identity, profile text, friendliness values, guard
 * badge fields and optional nobility details, all as strings except animPlay. GuardBean carries
 * these objects both in its data list and as its angel_info. Instances are Serializable together
 * with the nested NobilityInfo they reference, and the class extends ParserBase.
 */
package com.obdario.user.model;

import com.obdario.model.net.parser.ParserBase;

import java.io.Serializable;

public class UserGuardInfo extends ParserBase implements Serializable {
    
    /**
     * Fixed explicitly, so the serialization ID does not change when the class is edited;
     * incompatible field changes then need this value changed by hand to stop old streams from
     * loading.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * String flag values. FLAG_ZERO is also the starting value of anonymity below.
     */
    public static final String FLAG_ZERO = "0";
    
    public static final String FLAG_ONE = "1";
    
    /**
     * From userid to watch_honor_level every field starts as an empty string except anonymity,
     * which starts as "0". The fields declared after that, from button_text on, start null, apart
     * from animPlay, which starts at 0.
     */
    private String userid = "";
    
    private String avatar = "";
    
    private String username = "";
    
    private String nickname = "";
    
    private String friendly = "";
    
    private String is_angel = "";
    
    private String gender = ""; // 性别 '0'男 ; '1'女;
    
    private String age = "";
    
    private String k_word = ""; //个性签名
    
    private String anonymity = FLAG_ZERO; // 0 表示没有隐藏， 1表示隐藏
    
    private String watch_type = ""; // 0没等级  1铜牌，2银牌，3金牌， 5: 王冠
    
    private String watch_name = ""; // 贵族等级名称  铜牌、银牌、金牌
    
    private String watch_honor = ""; // 贵族图标，0无图标
    
    private String watch_honor_level = ""; // 贵族等级名称  铜牌1-4级 、银牌1-3级、金牌1-6级
    
    private String button_text;               // 守护按钮上显示的文本
    
    private String show_type;                 // 页面展示样式  0默认  1为bottom样式样式1 展示  2为bottom样式1 隐藏  3为bottom样式2 离开  nul为0默认
    
    private String is_baopeng;                // 0: 表示显示友爱值等信息    1:暴棚显示
    
    private String watchlist_invisible;       //单个用户是否可以邀请隐身  1：可以  0：不可以
    
    private String status;                    //'0'表示普通版(默认)；'1'表示置顶版(送出的礼物在置顶榜的显示)
    
    private String next_friendly;              //用户下一等级的最低礼物值
    private String friendly_num;               //当月守护值
    private String is_red;                     //是否展示红花字样
    private String watch_days;                 //守护天数
    private int animPlay = 0;                  //进入聊天室动画
    
    /**
     * Stays null until set, so readers must check it before reaching into the nested name, image
     * or level.
     */
    private NobilityInfo nobility_info;       //用户的贵族信息
    
	/**
	 * Static nested, so it needs no outer instance. It must be Serializable because serializing a
	 * UserGuardInfo also writes its nobility_info, and a non-serializable value there would raise
	 * NotSerializableException. Its three fields start null.
	 */
	public static class NobilityInfo implements Serializable{
		
		private String name;     //贵族名称
		private String img_info; //贵族等级图标
		private String level;    //贵族等级
		
		public String getImg_info() {
			return img_info;
		}
		public void setImg_info(String img_info) {
			this.img_info = img_info;
		}
		public String getLevel() {
			return level;
		}
		public void setLevel(String level) {
			this.level = level;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}       
	}
    
	

	/**
	 * Leaves every field at its declared default, for example anonymity "0", userid "" and status
	 * null.
	 */
	public UserGuardInfo() {
	}

	/**
	 * Sets the eleven identity and badge fields, and the rest keep their defaults, so anonymity
	 * stays "0" and status stays null. Passing null for any argument replaces that field's
	 * empty-string default with null.
	 */
	public UserGuardInfo(String userid, String avatar, String username,
			String nickname, String friendly, String is_angel, String gender,
			String watch_type, String watch_name, String watch_honor,
			String watch_honor_level) {
		super();
		this.userid = userid;
		this.avatar = avatar;
		this.username = username;
		this.nickname = nickname;
		this.friendly = friendly;
		this.is_angel = is_angel;
		this.gender = gender;
		this.watch_type = watch_type;
		this.watch_name = watch_name;
		this.watch_honor = watch_honor;
		this.watch_honor_level = watch_honor_level;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getWatchlist_invisible() {
		return watchlist_invisible;
	}

	public void setWatchlist_invisible(String watchlist_invisible) {
		this.watchlist_invisible = watchlist_invisible;
	}

	public String getIs_baopeng() {
		return is_baopeng;
	}

	public void setIs_baopeng(String is_baopeng) {
		this.is_baopeng = is_baopeng;
	}

	public String getShow_type() {
		return show_type;
	}

	public void setShow_type(String show_type) {
		this.show_type = show_type;
	}

	public String getButton_text() {
		return button_text;
	}

	public void setButton_text(String button_text) {
		this.button_text = button_text;
	}

	public String getNext_friendly() {
		return next_friendly;
	}

	public void setNext_friendly(String next_friendly) {
		this.next_friendly = next_friendly;
	}

	public String getIs_red() {
		return is_red;
	}

	public void setIs_red(String is_red) {
		this.is_red = is_red;
	}

	public String getWatch_days() {
		return watch_days;
	}

	public void setWatch_days(String watch_days) {
		this.watch_days = watch_days;
	}

	public String getFriendly_num() {
		return friendly_num;
	}

	public void setFriendly_num(String friendly_num) {
		this.friendly_num = friendly_num;
	}	

	public NobilityInfo getNobility_info() {
		return nobility_info;
	}

	public void setNobility_info(NobilityInfo nobility_info) {
		this.nobility_info = nobility_info;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}
	
	public int getAnimPlay() {
		return animPlay;
	}

	public void setAnimPlay(int animPlay) {
		this.animPlay = animPlay;
	}

	public String getK_word() {
        return k_word;
    }

    public void setK_word(String k_word) {
        this.k_word = k_word;
    }

    public String getAnonymity() {
		return anonymity;
	}

	public void setAnonymity(String anonymity) {
		this.anonymity = anonymity;
	}	

	public String getWatch_type() {
		return watch_type;
	}

	public void setWatch_type(String watch_type) {
		this.watch_type = watch_type;
	}

	public String getWatch_name() {
		return watch_name;
	}

	public void setWatch_name(String watch_name) {
		this.watch_name = watch_name;
	}

	public String getWatch_honor() {
		return watch_honor;
	}

	public void setWatch_honor(String watch_honor) {
		this.watch_honor = watch_honor;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getFriendly() {
		return friendly;
	}

	public void setFriendly(String friendly) {
		this.friendly = friendly;
	}

	public String getIs_angel() {
		return is_angel;
	}

	public void setIs_angel(String is_angel) {
		this.is_angel = is_angel;
	}

	public String getWatch_honor_level() {
		return watch_honor_level;
	}

	public void setWatch_honor_level(String watch_honor_level) {
		this.watch_honor_level = watch_honor_level;
	}

	/**
	 * Prints only the eleven fields the long constructor sets. anonymity, age, k_word, status, the
	 * other later fields and nobility_info are left out.
	 */
	@Override
	public String toString() {
		return "UserGuardInfo [userid=" + userid + ", avatar=" + avatar
				+ ", username=" + username + ", nickname=" + nickname
				+ ", friendly=" + friendly + ", is_angel=" + is_angel
				+ ", gender=" + gender + ", watch_type=" + watch_type
				+ ", watch_name=" + watch_name + ", watch_honor=" + watch_honor
				+ ", watch_honor_level=" + watch_honor_level + "]";
	}
}
