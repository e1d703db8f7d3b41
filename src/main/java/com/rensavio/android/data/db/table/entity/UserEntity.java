package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * 表 tab_user_detial
 */
public class UserEntity extends DBEntity {

    private Long _id;
    private String userid;
    private String username;
    private String mobile;
    private String avatar;
    private String avatar_large;
    private String nickname;
    private String remarkName;
    private String birthday;
    private String age;
    private String isliveing;
    private String playurl;
    private String roomid;
    private String guildname;
    private String truenameverify;
    private String gender;
    private String signsound;
    private String signtext;
    private String signsoundstatus;
    private String charm;
    private String followers;
    private String following;
    private String pictrues;
    private String distance;
    private String job;
    private String hobby;
    private String gift_num;
    private String tuhao_value;
    private String tuhao_honor;
    private String charm_honor;
    private String receive_pictrue;
    private String avatar_verify;
    private String user_livecar;
    private String family;
    private String height;
    private String education;
    private String zhouxing;
    private String isliver;
    private String xingguang;
    private String charminfo_url;
    private String richinfo_url;
    private String real_position;
    private String nobility_name;
    private String img_info;
    private String nobility_level;
    private String nobility_page;
    private String message_tips_content;
    private String message_tips_image;
    private String message_tips_tag;
    private String badge_invisible_status;
    private String invisible_list;
    private String watch_angle;
    private String friendly_icon_show;
    private String friendly_url;
    private String friendly;
    private String msglist_redheart_show;
    private String soundsign_praised;
    private String soundsignpraise;
    private String signsound_verify;
    private String duration_verify;
    private String accost_timestamp;
    private int from_type;
    private String signsoundtime;
    private String msglist_friendly;
    private String remark_nearby;
    private String crown;
    private String location;
    private String registertime;
    private String car_icon;
    private String is_red_name_list;
    private String show_tree;
    private String video_redpoint;
    private String msglist_hollow_show;
    private String isfollowed;
    private String love_crystal_icon;
    private String love_looks_icon;
    private String medal_position;
    private String vip;
    private String xq_status;
    private String animation;
    private String photos;
    private String is_red_name;
    private String user_desc;
    private String remark_with_icon;
    private String signtext_prefix;
    private String login_desc;
    private String mobile_verify;
    private String real_verify;
    private String improve_data;
    private String set_pwd;
    private String favorited_status;
    private String is_light;
    private String boom_light_tag;
    private String face_num;
    private String light_icon;
    private String marriage_icon;
    private String stone_icon;
    private String same_day_icon;

    public UserEntity(Long _id, String userid, String username, String mobile, String avatar, String avatar_large, String nickname, String remarkName, String birthday, String age, String isliveing, String playurl, String roomid, String guildname, String truenameverify, String gender, String signsound, String signtext, String signsoundstatus, String charm, String followers, String following, String pictrues, String distance, String job, String hobby, String gift_num, String tuhao_value, String tuhao_honor, String charm_honor, String receive_pictrue, String avatar_verify, String user_livecar, String family, String height, String education, String zhouxing, String isliver, String xingguang, String charminfo_url, String richinfo_url, String real_position, String nobility_name, String img_info, String nobility_level, String nobility_page, String message_tips_content, String message_tips_image, String message_tips_tag, String badge_invisible_status, String invisible_list, String watch_angle, String friendly_icon_show, String friendly_url, String friendly, String msglist_redheart_show, String soundsign_praised, String soundsignpraise, String signsound_verify, String duration_verify, String accost_timestamp, int from_type, String signsoundtime, String msglist_friendly, String remark_nearby, String crown, String location, String registertime, String car_icon, String is_red_name_list, String show_tree, String video_redpoint, String msglist_hollow_show, String isfollowed, String love_crystal_icon, String love_looks_icon, String medal_position, String vip, String xq_status, String animation, String photos, String is_red_name, String user_desc, String remark_with_icon, String signtext_prefix, String login_desc, String mobile_verify, String real_verify, String improve_data, String set_pwd, String favorited_status, String is_light, String boom_light_tag, String face_num, String light_icon, String marriage_icon, String stone_icon, String same_day_icon) {
        this._id = _id;
        this.userid = userid;
        this.username = username;
        this.mobile = mobile;
        this.avatar = avatar;
        this.avatar_large = avatar_large;
        this.nickname = nickname;
        this.remarkName = remarkName;
        this.birthday = birthday;
        this.age = age;
        this.isliveing = isliveing;
        this.playurl = playurl;
        this.roomid = roomid;
        this.guildname = guildname;
        this.truenameverify = truenameverify;
        this.gender = gender;
        this.signsound = signsound;
        this.signtext = signtext;
        this.signsoundstatus = signsoundstatus;
        this.charm = charm;
        this.followers = followers;
        this.following = following;
        this.pictrues = pictrues;
        this.distance = distance;
        this.job = job;
        this.hobby = hobby;
        this.gift_num = gift_num;
        this.tuhao_value = tuhao_value;
        this.tuhao_honor = tuhao_honor;
        this.charm_honor = charm_honor;
        this.receive_pictrue = receive_pictrue;
        this.avatar_verify = avatar_verify;
        this.user_livecar = user_livecar;
        this.family = family;
        this.height = height;
        this.education = education;
        this.zhouxing = zhouxing;
        this.isliver = isliver;
        this.xingguang = xingguang;
        this.charminfo_url = charminfo_url;
        this.richinfo_url = richinfo_url;
        this.real_position = real_position;
        this.nobility_name = nobility_name;
        this.img_info = img_info;
        this.nobility_level = nobility_level;
        this.nobility_page = nobility_page;
        this.message_tips_content = message_tips_content;
        this.message_tips_image = message_tips_image;
        this.message_tips_tag = message_tips_tag;
        this.badge_invisible_status = badge_invisible_status;
        this.invisible_list = invisible_list;
        this.watch_angle = watch_angle;
        this.friendly_icon_show = friendly_icon_show;
        this.friendly_url = friendly_url;
        this.friendly = friendly;
        this.msglist_redheart_show = msglist_redheart_show;
        this.soundsign_praised = soundsign_praised;
        this.soundsignpraise = soundsignpraise;
        this.signsound_verify = signsound_verify;
        this.duration_verify = duration_verify;
        this.accost_timestamp = accost_timestamp;
        this.from_type = from_type;
        this.signsoundtime = signsoundtime;
        this.msglist_friendly = msglist_friendly;
        this.remark_nearby = remark_nearby;
        this.crown = crown;
        this.location = location;
        this.registertime = registertime;
        this.car_icon = car_icon;
        this.is_red_name_list = is_red_name_list;
        this.show_tree = show_tree;
        this.video_redpoint = video_redpoint;
        this.msglist_hollow_show = msglist_hollow_show;
        this.isfollowed = isfollowed;
        this.love_crystal_icon = love_crystal_icon;
        this.love_looks_icon = love_looks_icon;
        this.medal_position = medal_position;
        this.vip = vip;
        this.xq_status = xq_status;
        this.animation = animation;
        this.photos = photos;
        this.is_red_name = is_red_name;
        this.user_desc = user_desc;
        this.remark_with_icon = remark_with_icon;
        this.signtext_prefix = signtext_prefix;
        this.login_desc = login_desc;
        this.mobile_verify = mobile_verify;
        this.real_verify = real_verify;
        this.improve_data = improve_data;
        this.set_pwd = set_pwd;
        this.favorited_status = favorited_status;
        this.is_light = is_light;
        this.boom_light_tag = boom_light_tag;
        this.face_num = face_num;
        this.light_icon = light_icon;
        this.marriage_icon = marriage_icon;
        this.stone_icon = stone_icon;
        this.same_day_icon = same_day_icon;
    }

    public UserEntity() {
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

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar_large() {
        return this.avatar_large;
    }

    public void setAvatar_large(String avatar_large) {
        this.avatar_large = avatar_large;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRemarkName() {
        return this.remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAge() {
        return this.age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getIsliveing() {
        return this.isliveing;
    }

    public void setIsliveing(String isliveing) {
        this.isliveing = isliveing;
    }

    public String getPlayurl() {
        return this.playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public String getRoomid() {
        return this.roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getGuildname() {
        return this.guildname;
    }

    public void setGuildname(String guildname) {
        this.guildname = guildname;
    }

    public String getTruenameverify() {
        return this.truenameverify;
    }

    public void setTruenameverify(String truenameverify) {
        this.truenameverify = truenameverify;
    }

    public String getGender() {
        return this.gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getSignsound() {
        return this.signsound;
    }

    public void setSignsound(String signsound) {
        this.signsound = signsound;
    }

    public String getSigntext() {
        return this.signtext;
    }

    public void setSigntext(String signtext) {
        this.signtext = signtext;
    }

    public String getSignsoundstatus() {
        return this.signsoundstatus;
    }

    public void setSignsoundstatus(String signsoundstatus) {
        this.signsoundstatus = signsoundstatus;
    }

    public String getCharm() {
        return this.charm;
    }

    public void setCharm(String charm) {
        this.charm = charm;
    }

    public String getFollowers() {
        return this.followers;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public String getFollowing() {
        return this.following;
    }

    public void setFollowing(String following) {
        this.following = following;
    }

    public String getPictrues() {
        return this.pictrues;
    }

    public void setPictrues(String pictrues) {
        this.pictrues = pictrues;
    }

    public String getDistance() {
        return this.distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getJob() {
        return this.job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getHobby() {
        return this.hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getGift_num() {
        return this.gift_num;
    }

    public void setGift_num(String gift_num) {
        this.gift_num = gift_num;
    }

    public String getTuhao_value() {
        return this.tuhao_value;
    }

    public void setTuhao_value(String tuhao_value) {
        this.tuhao_value = tuhao_value;
    }

    public String getTuhao_honor() {
        return this.tuhao_honor;
    }

    public void setTuhao_honor(String tuhao_honor) {
        this.tuhao_honor = tuhao_honor;
    }

    public String getCharm_honor() {
        return this.charm_honor;
    }

    public void setCharm_honor(String charm_honor) {
        this.charm_honor = charm_honor;
    }

    public String getReceive_pictrue() {
        return this.receive_pictrue;
    }

    public void setReceive_pictrue(String receive_pictrue) {
        this.receive_pictrue = receive_pictrue;
    }

    public String getAvatar_verify() {
        return this.avatar_verify;
    }

    public void setAvatar_verify(String avatar_verify) {
        this.avatar_verify = avatar_verify;
    }

    public String getUser_livecar() {
        return this.user_livecar;
    }

    public void setUser_livecar(String user_livecar) {
        this.user_livecar = user_livecar;
    }

    public String getFamily() {
        return this.family;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public String getHeight() {
        return this.height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getEducation() {
        return this.education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getZhouxing() {
        return this.zhouxing;
    }

    public void setZhouxing(String zhouxing) {
        this.zhouxing = zhouxing;
    }

    public String getIsliver() {
        return this.isliver;
    }

    public void setIsliver(String isliver) {
        this.isliver = isliver;
    }

    public String getXingguang() {
        return this.xingguang;
    }

    public void setXingguang(String xingguang) {
        this.xingguang = xingguang;
    }

    public String getCharminfo_url() {
        return this.charminfo_url;
    }

    public void setCharminfo_url(String charminfo_url) {
        this.charminfo_url = charminfo_url;
    }

    public String getRichinfo_url() {
        return this.richinfo_url;
    }

    public void setRichinfo_url(String richinfo_url) {
        this.richinfo_url = richinfo_url;
    }

    public String getReal_position() {
        return this.real_position;
    }

    public void setReal_position(String real_position) {
        this.real_position = real_position;
    }

    public String getNobility_name() {
        return this.nobility_name;
    }

    public void setNobility_name(String nobility_name) {
        this.nobility_name = nobility_name;
    }

    public String getImg_info() {
        return this.img_info;
    }

    public void setImg_info(String img_info) {
        this.img_info = img_info;
    }

    public String getNobility_level() {
        return this.nobility_level;
    }

    public void setNobility_level(String nobility_level) {
        this.nobility_level = nobility_level;
    }

    public String getNobility_page() {
        return this.nobility_page;
    }

    public void setNobility_page(String nobility_page) {
        this.nobility_page = nobility_page;
    }

    public String getMessage_tips_content() {
        return this.message_tips_content;
    }

    public void setMessage_tips_content(String message_tips_content) {
        this.message_tips_content = message_tips_content;
    }

    public String getMessage_tips_image() {
        return this.message_tips_image;
    }

    public void setMessage_tips_image(String message_tips_image) {
        this.message_tips_image = message_tips_image;
    }

    public String getMessage_tips_tag() {
        return this.message_tips_tag;
    }

    public void setMessage_tips_tag(String message_tips_tag) {
        this.message_tips_tag = message_tips_tag;
    }

    public String getBadge_invisible_status() {
        return this.badge_invisible_status;
    }

    public void setBadge_invisible_status(String badge_invisible_status) {
        this.badge_invisible_status = badge_invisible_status;
    }

    public String getInvisible_list() {
        return this.invisible_list;
    }

    public void setInvisible_list(String invisible_list) {
        this.invisible_list = invisible_list;
    }

    public String getWatch_angle() {
        return this.watch_angle;
    }

    public void setWatch_angle(String watch_angle) {
        this.watch_angle = watch_angle;
    }

    public String getFriendly_icon_show() {
        return this.friendly_icon_show;
    }

    public void setFriendly_icon_show(String friendly_icon_show) {
        this.friendly_icon_show = friendly_icon_show;
    }

    public String getFriendly_url() {
        return this.friendly_url;
    }

    public void setFriendly_url(String friendly_url) {
        this.friendly_url = friendly_url;
    }

    public String getFriendly() {
        return this.friendly;
    }

    public void setFriendly(String friendly) {
        this.friendly = friendly;
    }

    public String getMsglist_redheart_show() {
        return this.msglist_redheart_show;
    }

    public void setMsglist_redheart_show(String msglist_redheart_show) {
        this.msglist_redheart_show = msglist_redheart_show;
    }

    public String getSoundsign_praised() {
        return this.soundsign_praised;
    }

    public void setSoundsign_praised(String soundsign_praised) {
        this.soundsign_praised = soundsign_praised;
    }

    public String getSoundsignpraise() {
        return this.soundsignpraise;
    }

    public void setSoundsignpraise(String soundsignpraise) {
        this.soundsignpraise = soundsignpraise;
    }

    public String getSignsound_verify() {
        return this.signsound_verify;
    }

    public void setSignsound_verify(String signsound_verify) {
        this.signsound_verify = signsound_verify;
    }

    public String getDuration_verify() {
        return this.duration_verify;
    }

    public void setDuration_verify(String duration_verify) {
        this.duration_verify = duration_verify;
    }

    public String getAccost_timestamp() {
        return this.accost_timestamp;
    }

    public void setAccost_timestamp(String accost_timestamp) {
        this.accost_timestamp = accost_timestamp;
    }

    public int getFrom_type() {
        return this.from_type;
    }

    public void setFrom_type(int from_type) {
        this.from_type = from_type;
    }

    public String getSignsoundtime() {
        return this.signsoundtime;
    }

    public void setSignsoundtime(String signsoundtime) {
        this.signsoundtime = signsoundtime;
    }

    public String getMsglist_friendly() {
        return this.msglist_friendly;
    }

    public void setMsglist_friendly(String msglist_friendly) {
        this.msglist_friendly = msglist_friendly;
    }

    public String getRemark_nearby() {
        return this.remark_nearby;
    }

    public void setRemark_nearby(String remark_nearby) {
        this.remark_nearby = remark_nearby;
    }

    public String getCrown() {
        return this.crown;
    }

    public void setCrown(String crown) {
        this.crown = crown;
    }

    public String getLocation() {
        return this.location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getRegistertime() {
        return this.registertime;
    }

    public void setRegistertime(String registertime) {
        this.registertime = registertime;
    }

    public String getCar_icon() {
        return this.car_icon;
    }

    public void setCar_icon(String car_icon) {
        this.car_icon = car_icon;
    }

    public String getIs_red_name_list() {
        return this.is_red_name_list;
    }

    public void setIs_red_name_list(String is_red_name_list) {
        this.is_red_name_list = is_red_name_list;
    }

    public String getShow_tree() {
        return this.show_tree;
    }

    public void setShow_tree(String show_tree) {
        this.show_tree = show_tree;
    }

    public String getVideo_redpoint() {
        return this.video_redpoint;
    }

    public void setVideo_redpoint(String video_redpoint) {
        this.video_redpoint = video_redpoint;
    }

    public String getMsglist_hollow_show() {
        return this.msglist_hollow_show;
    }

    public void setMsglist_hollow_show(String msglist_hollow_show) {
        this.msglist_hollow_show = msglist_hollow_show;
    }

    public String getIsfollowed() {
        return this.isfollowed;
    }

    public void setIsfollowed(String isfollowed) {
        this.isfollowed = isfollowed;
    }

    public String getLove_crystal_icon() {
        return this.love_crystal_icon;
    }

    public void setLove_crystal_icon(String love_crystal_icon) {
        this.love_crystal_icon = love_crystal_icon;
    }

    public String getLove_looks_icon() {
        return this.love_looks_icon;
    }

    public void setLove_looks_icon(String love_looks_icon) {
        this.love_looks_icon = love_looks_icon;
    }

    public String getMedal_position() {
        return this.medal_position;
    }

    public void setMedal_position(String medal_position) {
        this.medal_position = medal_position;
    }

    public String getVip() {
        return this.vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getXq_status() {
        return this.xq_status;
    }

    public void setXq_status(String xq_status) {
        this.xq_status = xq_status;
    }

    public String getAnimation() {
        return this.animation;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public String getPhotos() {
        return this.photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public String getIs_red_name() {
        return this.is_red_name;
    }

    public void setIs_red_name(String is_red_name) {
        this.is_red_name = is_red_name;
    }

    public String getUser_desc() {
        return this.user_desc;
    }

    public void setUser_desc(String user_desc) {
        this.user_desc = user_desc;
    }

    public String getRemark_with_icon() {
        return this.remark_with_icon;
    }

    public void setRemark_with_icon(String remark_with_icon) {
        this.remark_with_icon = remark_with_icon;
    }

    public String getSigntext_prefix() {
        return this.signtext_prefix;
    }

    public void setSigntext_prefix(String signtext_prefix) {
        this.signtext_prefix = signtext_prefix;
    }

    public String getLogin_desc() {
        return this.login_desc;
    }

    public void setLogin_desc(String login_desc) {
        this.login_desc = login_desc;
    }

    public String getMobile_verify() {
        return this.mobile_verify;
    }

    public void setMobile_verify(String mobile_verify) {
        this.mobile_verify = mobile_verify;
    }

    public String getReal_verify() {
        return this.real_verify;
    }

    public void setReal_verify(String real_verify) {
        this.real_verify = real_verify;
    }

    public String getImprove_data() {
        return this.improve_data;
    }

    public void setImprove_data(String improve_data) {
        this.improve_data = improve_data;
    }

    public String getSet_pwd() {
        return this.set_pwd;
    }

    public void setSet_pwd(String set_pwd) {
        this.set_pwd = set_pwd;
    }

    public String getFavorited_status() {
        return this.favorited_status;
    }

    public void setFavorited_status(String favorited_status) {
        this.favorited_status = favorited_status;
    }

    public String getIs_light() {
        return this.is_light;
    }

    public void setIs_light(String is_light) {
        this.is_light = is_light;
    }

    public String getBoom_light_tag() {
        return this.boom_light_tag;
    }

    public void setBoom_light_tag(String boom_light_tag) {
        this.boom_light_tag = boom_light_tag;
    }

    public String getFace_num() {
        return this.face_num;
    }

    public void setFace_num(String face_num) {
        this.face_num = face_num;
    }

    public String getLight_icon() {
        return this.light_icon;
    }

    public void setLight_icon(String light_icon) {
        this.light_icon = light_icon;
    }

    public String getMarriage_icon() {
        return this.marriage_icon;
    }

    public void setMarriage_icon(String marriage_icon) {
        this.marriage_icon = marriage_icon;
    }

    public String getStone_icon() {
        return this.stone_icon;
    }

    public void setStone_icon(String stone_icon) {
        this.stone_icon = stone_icon;
    }

    public String getSame_day_icon() {
        return this.same_day_icon;
    }

    public void setSame_day_icon(String same_day_icon) {
        this.same_day_icon = same_day_icon;
    }
}
