/*
 * Holds one user's profile as a serializable bean that extends MsUserInfoBean. The parent keeps
 * identity data such as userid, avatar, nickname and gender, and this class adds many profile,
 * social, live-room, marriage-preference and chat-list attributes. Almost all of them are Strings
 * behind plain getters and setters, and no setter validates or converts its input, so
 * numeric-looking data such as age, charm or followers stays textual and flags hold codes like "0"
 * or "1" that must be compared as strings. Grouped sub-data lives in nested static classes that
 * are reached only through the outer object's fields. The gold balance is the only property not
 * stored per instance: getGold and setGold call CommonUtils directly.
 */
package com.obdario.user.model;

import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.obdario.ad.entity.ActivityBean;
import com.obdario.chat.model.bean.LightInfo;
import com.obdario.chat.model.bean.UnReceivedConfig;
import com.obdario.common.entity.UniversityBean;
import com.obdario.common.util.CommonUtils;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.entity.LiveCar;
import com.obdario.live.entity.LiveZhouxing;
import com.obdario.me.model.bean.ClazzTagBean;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.nearby.entity.UserInfoPhotoBean;
import com.obdario.nearby.model.KXQUserInfoAuthTagBean;
import com.obdario.nearby.model.bean.KXQUserInfoPerfectBean;
import com.obdario.nearby.model.bean.KXQUserInfoTagBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户资料model
 */
public class UserInfo extends MsUserInfoBean implements Serializable {

    /**
     * With an explicit stream id, Java serialization keeps reading previously written UserInfo
     * data after fields are added or removed. A field that is missing from old data comes back as
     * null, 0 or false rather than its declared default, because deserialization does not run this
     * class's field initializers.
     */
    private static final long serialVersionUID = 1L;

    /**
     * This field is public and also has a getter and setter, so a direct write and
     * setInvisible_list replace the same reference. Neither path copies the list, and the field is
     * null until one of them runs.
     */
    public List<Privacy> invisible_list; //隐身列表（未屏蔽列表）
    /**
     * This field is public like invisible_list, so direct assignment and setWatch_angle are
     * interchangeable. It is null until one of them stores a value.
     */
    public UserGuardInfo watch_angle;

    /**
     * The flag is not transient, so it travels with the object when it is Java-serialized. It
     * starts false, only setFromCache changes it, and nothing in this class reads it.
     */
    private boolean isFromCache;//是否读取缓存


    /**
     * Leaves every field at its declared initializer. Most profile strings start as "", the rest
     * as null, ints and the long at 0, and booleans at false. A few fields carry preset text, such
     * as tag_line_num "2", soundsignpraise "0" and friendly_icon_show "0".
     */
    public UserInfo() {
    }

    /**
     * Java runs all instance field initializers before this body, even those declared further down
     * the class, so each assignment here overwrites a "" default. Passing null for job, for
     * example, leaves job null, not "". Fields that are not set here, such as height, education or
     * location, keep their declared defaults.
     */
    public UserInfo(String userid, String username, String mobile, String isfollowed, String avatar, String avatar_large, String nickname, String remarkName, String birthday, String age, String gender, String signsound, String signsoundtime, String signtext, String signsoundstatus, String charm, String friendly, String followers, String following, String pictrues, String distance, String goldcoin, String job, String hobby, String gift_num, String tuhao_value, String invite_code, UserHonor tuhao_honor, UserHonor charm_honor, String avatar_verify) {
        this.userid = userid;
        this.username = username;
        this.mobile = mobile;
        this.isfollowed = isfollowed;
        this.avatar = avatar;
        this.avatar_large = avatar_large;
        this.nickname = nickname;
        this.birthday = birthday;
        this.age = age;
        // Gender is stored through the inherited setter instead of a field assignment because the
        // value is held in the parent class. toString reads it back with getGender().
        this.setGender(gender);
        this.signsound = signsound;
        this.signsoundtime = signsoundtime;
        this.signtext = signtext;
        this.signsoundstatus = signsoundstatus;
        this.charm = charm;
        this.friendly = friendly;
        this.followers = followers;
        this.following = following;
        this.pictrues = pictrues;
        this.distance = distance;
        this.job = job;
        this.hobby = hobby;
        this.gift_num = gift_num;
        this.tuhao_value = tuhao_value;
        this.invite_code = invite_code;
        this.tuhao_honor = tuhao_honor;
        this.charm_honor = charm_honor;
        this.avatar_verify = avatar_verify;

    }

    /**
     * A default of "" means that getUsername and getMobile return an empty string, not null, on a
     * default-constructed object, until a setter or the long constructor stores null.
     */
    private String username = "";
    private String mobile = "";
    private String user_desc;
    private String xq_status = "";
    private String vip;
    private String show_true_words_icon = "";
    private String gift_subicon = "";
    private String video_redpoint = "";

    /**
     * These three fields, like several others declared without an initializer, read null until
     * set, unlike their ""-initialized neighbours. Callers must check for null before calling
     * String methods on them.
     */
    private String change_gender_entrance;
    private String blog_count;
    private String tab_type;
    /**
     * The default row count is the text "2", not an int. A reader that needs a number has to parse
     * it, and because setTag_line_num accepts any string, that parse should allow for text that is
     * not numeric.
     */
    private String tag_line_num = "2";

    private String isfollowed = "";
    private String avatar_large = "";
    private String birthday = "";
    private String age = "";
    private String signsound = "";
    private String signsoundtime = "";
    private String signtext = "";
    private String signtext_prefix = "";
    private String signsoundstatus = "";
    private String charm = "";
    private String friendly = "";
    private String followers = "";
    private String following = "";
    private String pictrues = "";
    private String distance = "";
    private String job = "";
    private String hometown_p = "";
    private String hometown_c = "";
    private String height = "";
    private String education = "";
    private String ext_university = "";
    private String hobby = "";
    /**
     * ext_tags is a raw List, so the compiler checks nothing about its elements, which come back
     * as Object and must be cast by the reader. ext_sport, ext_music, ext_food, ext_movie,
     * ext_book, ext_tour and baseinfo follow the same pattern.
     */
    private List ext_tags;
    private String gift_num = "";
    private String tuhao_value = "";
    private String invite_code = "";
    private String guildname = "";
    /**
     * A primitive long, so an expiry that was never set reads 0 rather than null. A reader cannot
     * tell 0 from a missing value.
     */
    private long gift_expire;//徽章到期时间
    private UserHonor tuhao_honor = null;
    private UserHonor charm_honor = null;
    private XingguanEntity xingguang = null;//星光代言人
    private String isliveing = "";// 男生主播正在直播
    private String isliver = "";// 是否主播
    private String roomid = "";
    private String playurl = "";  // 直播播放地址
    private LiveCar car;
    private FamilyInfo family; //公会信息
    private String friendly_ext;
    private String avatar_verify = "";
    private String soundsign_praised = "";// is_praised
    /**
     * The count starts as the text "0" while the flag above starts as "". On an untouched object,
     * getSoundsign_praised therefore returns an empty string, not "0".
     */
    private String soundsignpraise = "0";// praise_num

    // 我自己扩展
    private int from_type = 0;
    /**
     * Like isFromCache, this flag is not transient, so a serialized copy keeps whatever play state
     * it had when it was written.
     */
    private boolean isPlaying;// 是否播放中)


    private String face_num;
    private String intimacy_show_love;
    /**
     * 礼物泡泡
     */
    private BubbleGiftBean bubble_gift;
    /**
     * Every element stored here, like every other non-null field value, must be Serializable at
     * runtime. Otherwise, Java-serializing the whole UserInfo throws NotSerializableException.
     */
    private List<RemarkWithIconEntity> remark_with_icon;


    /**
     * Returns the stored list itself, so any changes a caller makes to it are visible through this
     * object and through the public field.
     */
    public List<Privacy> getInvisible_list() {
        return invisible_list;
    }

    public void setInvisible_list(List<Privacy> invisible_list) {
        this.invisible_list = invisible_list;
    }

    public String getFace_num() {
        return face_num;
    }

    public void setFace_num(String face_num) {
        this.face_num = face_num;
    }


    public String getIntimacy_show_love() {
        return intimacy_show_love;
    }

    public void setIntimacy_show_love(String intimacy_show_love) {
        this.intimacy_show_love = intimacy_show_love;
    }

    /**
     * login_desc has no initializer and stays null until setLogin_desc runs. It is not part of
     * toString.
     */
    private String login_desc;

    public String getLogin_desc() {
        return login_desc;
    }

    public void setLogin_desc(String login_desc) {
        this.login_desc = login_desc;
    }

    public List<RemarkWithIconEntity> getRemark_with_icon() {
        return remark_with_icon;
    }

    public void setRemark_with_icon(List<RemarkWithIconEntity> remark_with_icon) {
        this.remark_with_icon = remark_with_icon;
    }

    public String getUser_desc() {
        return user_desc;
    }

    public void setUser_desc(String user_desc) {
        this.user_desc = user_desc;
    }

    public String getXq_status() {
        return xq_status;
    }

    public void setXq_status(String xq_status) {
        this.xq_status = xq_status;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    private String animation;
    private String show_nobility_port;
    private String medal_position;

    public String getAnimation() {
        return animation;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public String getShow_nobility_port() {
        return show_nobility_port;
    }

    public void setShow_nobility_port(String show_nobility_port) {
        this.show_nobility_port = show_nobility_port;
    }

    public String getMedal_position() {
        return medal_position;
    }

    public void setMedal_position(String medal_position) {
        this.medal_position = medal_position;
    }

    public String getShow_true_words_icon() {
        return show_true_words_icon;
    }

    public void setShow_true_words_icon(String show_true_words_icon) {
        this.show_true_words_icon = show_true_words_icon;
    }

    public String getGift_subicon() {
        return gift_subicon;
    }

    public void setGift_subicon(String gift_subicon) {
        this.gift_subicon = gift_subicon;
    }

    public String getVideo_redpoint() {
        return video_redpoint;
    }

    public void setVideo_redpoint(String video_redpoint) {
        this.video_redpoint = video_redpoint;
    }

    /**
     * Because the getter uses the "is" prefix and the setter is named setFromCache, bean
     * introspection sees one boolean property called fromCache, not isFromCache.
     */
    public boolean isFromCache() {
        return isFromCache;
    }

    public void setFromCache(boolean fromCache) {
        isFromCache = fromCache;
    }

    public String getChange_gender_entrance() {
        return change_gender_entrance;
    }

    public void setChange_gender_entrance(String change_gender_entrance) {
        this.change_gender_entrance = change_gender_entrance;
    }

    public String getBlog_count() {
        return blog_count;
    }

    public void setBlog_count(String blog_count) {
        this.blog_count = blog_count;
    }

    public String getTab_type() {
        return tab_type;
    }

    public void setTab_type(String tab_type) {
        this.tab_type = tab_type;
    }

    public String getTag_line_num() {
        return tag_line_num;
    }

    public void setTag_line_num(String tag_line_num) {
        this.tag_line_num = tag_line_num;
    }

    public String getMsglist_friendly() {
        return msglist_friendly;
    }

    public void setMsglist_friendly(String msglist_friendly) {
        this.msglist_friendly = msglist_friendly;
    }

    public String getRetract() {
        return retract;
    }

    public void setRetract(String retract) {
        this.retract = retract;
    }

    /**
     * The same naming pattern applies here: isPlaying and setPlaying form a boolean property named
     * playing.
     */
    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public String getMsglist_redheart_show() {
        return msglist_redheart_show;
    }

    public void setMsglist_redheart_show(String msglist_redheart_show) {
        this.msglist_redheart_show = msglist_redheart_show;
    }

    public String getMsglist_hollow_show() {
        return msglist_hollow_show;
    }

    public void setMsglist_hollow_show(String msglist_hollow_show) {
        this.msglist_hollow_show = msglist_hollow_show;
    }

    /**
     * Returns null until a value is set, because message_tips has no initializer, even though a
     * MessageTips created directly starts with all of its strings as "".
     */
    public MessageTips getMessage_tips() {
        return message_tips;
    }

    public void setMessage_tips(MessageTips message_tips) {
        this.message_tips = message_tips;
    }

    /**
     * Returns 0 when no expiry has been stored, because the backing field is a primitive long.
     */
    public long getGift_expire() {
        return gift_expire;
    }

    public void setGift_expire(long gift_expire) {
        this.gift_expire = gift_expire;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getComefrom() {
        return comefrom;
    }

    public void setComefrom(String comefrom) {
        this.comefrom = comefrom;
    }

    public String getSet_pwd() {
        return set_pwd;
    }

    public void setSet_pwd(String set_pwd) {
        this.set_pwd = set_pwd;
    }

    public String getImprove_data() {
        return improve_data;
    }

    public void setImprove_data(String improve_data) {
        this.improve_data = improve_data;
    }

    public String getReal_verify() {
        return real_verify;
    }

    public void setReal_verify(String real_verify) {
        this.real_verify = real_verify;
    }

    public String getMobile_verify() {
        return mobile_verify;
    }

    public void setMobile_verify(String mobile_verify) {
        this.mobile_verify = mobile_verify;
    }

    public String getSigntext_prefix() {
        return signtext_prefix;
    }

    public void setSigntext_prefix(String signtext_prefix) {
        this.signtext_prefix = signtext_prefix;
    }

    public List<KXQUserInfoTagBean> getUser_marriage_basiclist() {
        return user_marriage_basiclist;
    }

    public void setUser_marriage_basiclist(List<KXQUserInfoTagBean> user_marriage_basiclist) {
        this.user_marriage_basiclist = user_marriage_basiclist;
    }

    public List<KXQUserInfoTagBean> getUser_basiclist() {
        return user_basiclist;
    }

    public void setUser_basiclist(List<KXQUserInfoTagBean> user_basiclist) {
        this.user_basiclist = user_basiclist;
    }

    private List<KXQUserInfoTagBean> user_marriage_basiclist;
    private List<KXQUserInfoTagBean> user_basiclist;

    public List<KXQUserInfoPerfectBean> getReward_desc() {
        return reward_desc;
    }

    public void setReward_desc(List<KXQUserInfoPerfectBean> reward_desc) {
        this.reward_desc = reward_desc;
    }

    private List<KXQUserInfoPerfectBean> reward_desc;



    /**
     * This field is declared as ArrayList, so setPhotos accepts only that class. A List of another
     * kind must first be wrapped, for example as new ArrayList<>(list).
     */
    private ArrayList<UserInfoPhotoBean> photos;

    public ArrayList<UserInfoPhotoBean> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<UserInfoPhotoBean> photos) {
        this.photos = photos;
    }

    private ActivityBean love_tree;

    public ActivityBean getLove_tree() {
        return love_tree;
    }

    public void setLove_tree(ActivityBean love_tree) {
        this.love_tree = love_tree;
    }

    private String like_sum = "";
    private String show_mobile;

    public String getShow_mobile() {
        return show_mobile;
    }

    public void setShow_mobile(String show_mobile) {
        this.show_mobile = show_mobile;
    }

    public String getLike_sum() {
        return like_sum;
    }

    public void setLike_sum(String like_sum) {
        this.like_sum = like_sum;
    }

    /**
     * These flat marriage_* strings are separate from the MarriageCondition object kept in
     * marriage_conditions. Setting one does not update the other, so code that changes a
     * preference must set both forms if both are read.
     */
    private String ext_marriage;
    private String ext_children;
    private String marriage_province;
    private String marriage_city;
    private String marriage_age;
    private String marriage_education;
    private String marriage_income;
    private String marriage_smoke;
    private String marriage_drink;
    private String marriage_marital;
    private String marriage_children;
    private String marriage_height;

    public String getExt_marriage() {
        return ext_marriage;
    }

    public void setExt_marriage(String ext_marriage) {
        this.ext_marriage = ext_marriage;
    }

    public String getExt_children() {
        return ext_children;
    }

    public void setExt_children(String ext_children) {
        this.ext_children = ext_children;
    }

    public String getMarriage_province() {
        return marriage_province;
    }

    public void setMarriage_province(String marriage_province) {
        this.marriage_province = marriage_province;
    }

    public String getMarriage_city() {
        return marriage_city;
    }

    public void setMarriage_city(String marriage_city) {
        this.marriage_city = marriage_city;
    }

    public String getMarriage_age() {
        return marriage_age;
    }

    public void setMarriage_age(String marriage_age) {
        this.marriage_age = marriage_age;
    }

    public String getMarriage_education() {
        return marriage_education;
    }

    public void setMarriage_education(String marriage_education) {
        this.marriage_education = marriage_education;
    }

    public String getMarriage_income() {
        return marriage_income;
    }

    public void setMarriage_income(String marriage_income) {
        this.marriage_income = marriage_income;
    }

    public String getMarriage_smoke() {
        return marriage_smoke;
    }

    public void setMarriage_smoke(String marriage_smoke) {
        this.marriage_smoke = marriage_smoke;
    }

    public String getMarriage_drink() {
        return marriage_drink;
    }

    public void setMarriage_drink(String marriage_drink) {
        this.marriage_drink = marriage_drink;
    }

    public String getMarriage_marital() {
        return marriage_marital;
    }

    public void setMarriage_marital(String marriage_marital) {
        this.marriage_marital = marriage_marital;
    }

    public String getMarriage_children() {
        return marriage_children;
    }

    public void setMarriage_children(String marriage_children) {
        this.marriage_children = marriage_children;
    }

    public String getMarriage_height() {
        return marriage_height;
    }

    public void setMarriage_height(String marriage_height) {
        this.marriage_height = marriage_height;
    }

    private String visitors;
    private String footprints;

    public String getVisitors() {
        return visitors;
    }

    public void setVisitors(String visitors) {
        this.visitors = visitors;
    }

    public String getFootprints() {
        return footprints;
    }

    public void setFootprints(String footprints) {
        this.footprints = footprints;
    }

    private String show_redbag_icon = "";

    public String getShow_redbag_icon() {
        return "0";
    }

    public void setShow_redbag_icon(String show_redbag_icon) {
        this.show_redbag_icon = show_redbag_icon;
    }

    public String getFriendly_ext() {
        return friendly_ext;
    }

    public void setFriendly_ext(String friendly_ext) {
        this.friendly_ext = friendly_ext;
    }

    // 气泡
    private BasicInfo basic_info;

    /**
     * Returns null until set. A BasicInfo bundles an id, a list of strings and a row_limit string
     * that are read together.
     */
    public BasicInfo getBasic_info() {
        return basic_info;
    }

    public void setBasic_info(BasicInfo basic_info) {
        this.basic_info = basic_info;
    }

    /**
     * Each CertificationInfo entry in this list carries its own status, popup and notice data. The
     * list is null, not empty, until a value is set.
     */
    private List<CertificationInfo> certification_info;

    public List<CertificationInfo> getCertification_info() {
        return certification_info;
    }

    public void setCertification_info(List<CertificationInfo> certification_info) {
        this.certification_info = certification_info;
    }

    private KXQUserInfoAuthTagBean auth_tag;

    public KXQUserInfoAuthTagBean getAuth_tag() {
        return auth_tag;
    }

    public void setAuth_tag(KXQUserInfoAuthTagBean auth_tag) {
        this.auth_tag = auth_tag;
    }

    /**
     * Defaults to the text "0". Callers should compare it to "0" or "1" with equals, because the
     * setter stores any string it is given.
     */
    private String friendly_icon_show = "0";
    /**
     * A plain int with no synchronization. Nothing in this class increments it, so a caller that
     * counts retries must read it, add one and write it back through the setter. Because it is not
     * transient, the count is kept in serialized copies.
     */
    private int apiRetryCount = 0;

    public int getApiRetryCount() {
        return apiRetryCount;
    }

    public void setApiRetryCount(int apiRetryCount) {
        this.apiRetryCount = apiRetryCount;
    }

    private String is_red_name_mytop;

    public String getIs_red_name_mytop() {
        return is_red_name_mytop;
    }

    public void setIs_red_name_mytop(String is_red_name_mytop) {
        this.is_red_name_mytop = is_red_name_mytop;
    }

    private String is_red_name;

    public String getIs_red_name() {
        return is_red_name;
    }

    public void setIs_red_name(String is_red_name) {
        this.is_red_name = is_red_name;
    }

    private String is_red_name_list;

    public String getIs_red_name_list() {
        return is_red_name_list;
    }

    public void setIs_red_name_list(String is_red_name_list) {
        this.is_red_name_list = is_red_name_list;
    }

    private String nobility_level;

    public String getNobility_level() {
        return nobility_level;
    }

    public void setNobility_level(String nobility_level) {
        this.nobility_level = nobility_level;
    }

    private String car_icon;

    public String getCar_icon() {
        return car_icon;
    }

    public void setCar_icon(String car_icon) {
        this.car_icon = car_icon;
    }

    private String handle_notice;

    public String getHandle_notice() {
        return handle_notice;
    }

    public void setHandle_notice(String handle_notice) {
        this.handle_notice = handle_notice;
    }

    /**
     * friendly_url and top_desc start as "", while location, basic_title and crown start as null.
     * Null checks are therefore still needed for the latter three.
     */
    private String friendly_url = "";
    private String top_desc = "";
    private String location;
    private String basic_title;
    private String crown;
    private IntimacyConf intimacy_conf;
    private List<ActivityBean> activity_list;

    public String getTop_desc() {
        return top_desc;
    }

    public void setTop_desc(String top_desc) {
        this.top_desc = top_desc;
    }

    /**
     * Preset display text that stays in place until setMingold replaces it. Unlike most fields, a
     * default-constructed object returns a non-empty value here.
     */
    private String mingold = "20钻石起";

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getBasic_title() {
        return basic_title;
    }

    public void setBasic_title(String basic_title) {
        this.basic_title = basic_title;
    }

    private String is_edit_birthday;

    public String getIs_edit_birthday() {
        return is_edit_birthday;
    }

    public void setIs_edit_birthday(String is_edit_birthday) {
        this.is_edit_birthday = is_edit_birthday;
    }

    /**
     * Holds the structured form of the marriage preferences. It is null until set and independent
     * of the flat marriage_* strings above.
     */
    private MarriageCondition marriage_conditions;

    public MarriageCondition getMarriage_conditions() {
        return marriage_conditions;
    }

    public void setMarriage_conditions(MarriageCondition marriage_conditions) {
        this.marriage_conditions = marriage_conditions;
    }

    public String getCrown() {
        return crown;
    }

    public void setCrown(String crown) {
        this.crown = crown;
    }

    public IntimacyConf getIntimacy_conf() {
        return intimacy_conf;
    }

    public void setIntimacy_conf(IntimacyConf intimacy_conf) {
        this.intimacy_conf = intimacy_conf;
    }

    public List<ActivityBean> getActivity_list() {
        return activity_list;
    }

    public void setActivity_list(List<ActivityBean> activity_list) {
        this.activity_list = activity_list;
    }

    public String getHometown_p() {
        return hometown_p;
    }

    public void setHometown_p(String hometown_p) {
        this.hometown_p = hometown_p;
    }

    public String getHometown_c() {
        return hometown_c;
    }

    public void setHometown_c(String hometown_c) {
        this.hometown_c = hometown_c;
    }

    private String remark_nearby;

    public String getRemark_nearby() {
        return remark_nearby;
    }

    public void setRemark_nearby(String remark_nearby) {
        this.remark_nearby = remark_nearby;
    }

    /**
     * Groups five preference slots: age, education, height, income and location. Each slot is a
     * name/value pair, and any slot is null until its setter runs.
     */
    public static class MarriageCondition implements Serializable {

        /**
         * An explicit id keeps previously serialized MarriageCondition data readable after
         * compatible changes to its fields.
         */
        private static final long serialVersionUID = 8521690050535352885L;

        private MarriageConditionData marriage_age;
        private MarriageConditionData marriage_education;
        private MarriageConditionData marriage_height;
        private MarriageConditionData marriage_income;
        private MarriageConditionData marriage_location;

        public MarriageConditionData getMarriage_age() {
            return marriage_age;
        }

        public void setMarriage_age(final MarriageConditionData marriage_age) {
            this.marriage_age = marriage_age;
        }

        public MarriageConditionData getMarriage_education() {
            return marriage_education;
        }

        public void setMarriage_education(final MarriageConditionData marriage_education) {
            this.marriage_education = marriage_education;
        }

        public MarriageConditionData getMarriage_height() {
            return marriage_height;
        }

        public void setMarriage_height(final MarriageConditionData marriage_height) {
            this.marriage_height = marriage_height;
        }

        public MarriageConditionData getMarriage_income() {
            return marriage_income;
        }

        public void setMarriage_income(final MarriageConditionData marriage_income) {
            this.marriage_income = marriage_income;
        }

        public MarriageConditionData getMarriage_location() {
            return marriage_location;
        }

        public void setMarriage_location(final MarriageConditionData marriage_location) {
            this.marriage_location = marriage_location;
        }

        /**
         * A name/value pair of strings, both null by default. The explicit id below keeps its
         * serialized form readable when fields are added or removed.
         */
        public static class MarriageConditionData implements Serializable {
            private static final long serialVersionUID = 6499943247605368736L;
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }

    /**
     * This class declares no serialVersionUID, so the JVM derives one from the class's shape.
     * Adding, removing or renaming a member changes that id, and previously serialized instances
     * then fail to load with InvalidClassException. InformationBean, CertificationInfo, BasicInfo,
     * MessageTips and SendMessagePopup have the same property.
     */
    public static class IntimacyConf implements Serializable {
        private String is_intimacy;
        private String show;

        public String getIs_intimacy() {
            return is_intimacy;
        }

        public void setIs_intimacy(String is_intimacy) {
            this.is_intimacy = is_intimacy;
        }

        public String getShow() {
            return show;
        }

        public void setShow(String show) {
            this.show = show;
        }
    }

    /**
     * One cell in the nested information grid. Its type is an int that reads 0 when unset, and all
     * of its other fields read null until set.
     */
    public static class InformationBean implements Serializable {
        /**
         * The value equals the name of the outer field marriage_conditions. Compare it with
         * getKey() using equals, not ==.
         */
        public static final String MARRIAGE_CONDITIONS = "marriage_conditions";

        /**
         * The string "1". Checks against it must use equals, because strings that are parsed or
         * deserialized are distinct objects, so == would fail on them.
         */
        public static final String KEY_AUTHENTICATED = "1";
        private String desc;
        private String userid;
        /**
         * A primitive int, so a row whose type was never set reads 0 and cannot be told apart from
         * an explicit 0.
         */
        private int type;
        private String key;
        private String name;
        private String val;
        /**
         * Declared as Object, so any value can be stored and readers must cast it. For the
         * enclosing bean to serialize, whatever is stored here must be Serializable, or
         * writeObject throws NotSerializableException.
         */
        private Object tag;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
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

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }

        public Object getTag() {
            return tag;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }
    }

    private String constellation;

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    /**
     * Another raw List, whose elements are unchecked and read back as Object. It is null until
     * setBaseinfo runs.
     */
    private List baseinfo;

    /**
     * A primitive int, so an unset switch reads 0.
     */
    private int voip_switch;

    public int getVoip_switch() {
        return voip_switch;
    }

    public void setVoip_switch(int voip_switch) {
        this.voip_switch = voip_switch;
    }

    public String getFriend_num() {
        return friend_num;
    }

    public void setFriend_num(String friend_num) {
        this.friend_num = friend_num;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    private String friend_num;
    private String remark;

    public String getFriendly_icon_show() {
        return friendly_icon_show;
    }
    public void setFriendly_icon_show(String friendly_icon_show) {
        this.friendly_icon_show = friendly_icon_show;
    }
    public String getFriendly_url() {
        return friendly_url;
    }

    public void setFriendly_url(String friendly_url) {
        this.friendly_url = friendly_url;
    }

    public MyNobilityInfo getNobility_info() {
        return nobility_info;
    }

    public void setNobility_info(MyNobilityInfo nobility_info) {
        this.nobility_info = nobility_info;
    }

    private MyNobilityInfo nobility_info;

    /**
     * These ext_* strings describe the user's own attributes and are all null by default. They are
     * kept apart from the marriage_* preference fields, so each set is updated on its own.
     */
    private String ext_weight;
    private String ext_shape;
    private String ext_charm_part;
    private String ext_income;
    private String ext_marital;
    private String ext_house;
    private String ext_car;
    private String ext_drink;
    private String ext_smoke;
    private String ext_cook;
    private String ext_living;
    private String ext_premarital_cohabitation;
    private String ext_appointment;

    public String getExt_weight() {
        return ext_weight;
    }

    public void setExt_weight(String ext_weight) {
        this.ext_weight = ext_weight;
    }

    public String getExt_shape() {
        return ext_shape;
    }

    public void setExt_shape(String ext_shape) {
        this.ext_shape = ext_shape;
    }

    public String getExt_charm_part() {
        return ext_charm_part;
    }

    public void setExt_charm_part(String ext_charm_part) {
        this.ext_charm_part = ext_charm_part;
    }

    public String getExt_income() {
        return ext_income;
    }

    public void setExt_income(String ext_income) {
        this.ext_income = ext_income;
    }

    public String getExt_marital() {
        return ext_marital;
    }

    public void setExt_marital(String ext_marital) {
        this.ext_marital = ext_marital;
    }

    public String getExt_house() {
        return ext_house;
    }

    public void setExt_house(String ext_house) {
        this.ext_house = ext_house;
    }

    public String getExt_car() {
        return ext_car;
    }

    public void setExt_car(String ext_car) {
        this.ext_car = ext_car;
    }

    public String getExt_drink() {
        return ext_drink;
    }

    public void setExt_drink(String ext_drink) {
        this.ext_drink = ext_drink;
    }

    public String getExt_smoke() {
        return ext_smoke;
    }

    public void setExt_smoke(String ext_smoke) {
        this.ext_smoke = ext_smoke;
    }

    public String getExt_cook() {
        return ext_cook;
    }

    public void setExt_cook(String ext_cook) {
        this.ext_cook = ext_cook;
    }

    public String getExt_living() {
        return ext_living;
    }

    public void setExt_living(String ext_living) {
        this.ext_living = ext_living;
    }

    public String getExt_premarital_cohabitation() {
        return ext_premarital_cohabitation;
    }

    public void setExt_premarital_cohabitation(String ext_premarital_cohabitation) {
        this.ext_premarital_cohabitation = ext_premarital_cohabitation;
    }

    public String getExt_appointment() {
        return ext_appointment;
    }

    public void setExt_appointment(String ext_appointment) {
        this.ext_appointment = ext_appointment;
    }

    public List getExt_tags() {
        return ext_tags;
    }

    public void setExt_tags(List ext_tags) {
        this.ext_tags = ext_tags;
    }

    public List getExt_sport() {
        return ext_sport;
    }

    public void setExt_sport(List ext_sport) {
        this.ext_sport = ext_sport;
    }

    public List getExt_music() {
        return ext_music;
    }

    public void setExt_music(List ext_music) {
        this.ext_music = ext_music;
    }

    public List getExt_food() {
        return ext_food;
    }

    public void setExt_food(List ext_food) {
        this.ext_food = ext_food;
    }

    public List getBaseinfo() {
        return baseinfo;
    }

    public void setBaseinfo(List baseinfo) {
        this.baseinfo = baseinfo;
    }

    private List ext_sport;
    private List ext_music;
    private List ext_food;
    /**
     * Unlike the raw lists around it, ext_hobbys is typed, so the compiler enforces ClazzTagBean
     * elements.
     */
    private List<ClazzTagBean> ext_hobbys;

    public List<ClazzTagBean> getExt_hobbys() {
        return ext_hobbys;
    }

    public void setExt_hobbys(List<ClazzTagBean> ext_hobbys) {
        this.ext_hobbys = ext_hobbys;
    }

    public List getExt_movie() {
        return ext_movie;
    }

    public void setExt_movie(List ext_movie) {
        this.ext_movie = ext_movie;
    }

    public List getExt_book() {
        return ext_book;
    }

    public void setExt_book(List ext_book) {
        this.ext_book = ext_book;
    }

    public List getExt_tour() {
        return ext_tour;
    }

    public void setExt_tour(List ext_tour) {
        this.ext_tour = ext_tour;
    }

    private List ext_movie;
    private List ext_book;
    private List ext_tour;

    public String getMingold() {
        return mingold;
    }

    public void setMingold(String mingold) {
        this.mingold = mingold;
    }

    public XingguanEntity getXingguang() {
        return xingguang;
    }

    public void setXingguang(XingguanEntity xingguang) {
        this.xingguang = xingguang;
    }

    public String getXingguang_url() {
        return xingguang_url;
    }

    public void setXingguang_url(String xingguang_url) {
        this.xingguang_url = xingguang_url;
    }

    public LiveCar getCar() {
        return car;
    }

    public void setCar(LiveCar car) {
        this.car = car;
    }

    public String getPictrues() {
        return pictrues;
    }

    public void setPictrues(String pictrues) {
        this.pictrues = pictrues;
    }


    /**
     * A list of groups, where the outer index picks a group and the inner index picks an
     * InformationBean row. Either level can be null, so readers must check before indexing.
     */
    private List<List<InformationBean>> information;

    public List<List<InformationBean>> getInformation() {
        return information;
    }

    public void setInformation(List<List<InformationBean>> information) {
        this.information = information;
    }

    public List<LiveZhouxing> getZhouxing() {
        return zhouxing;
    }

    public void setZhouxing(List<LiveZhouxing> zhouxing) {
        this.zhouxing = zhouxing;
    }


    /**
     * praise_sum starts as "" and is kept separately from soundsignpraise, which starts as "0".
     * Setting one has no effect on the other.
     */
    private String praise_sum = "";
    private List<LiveZhouxing> zhouxing;


    public String getPraise_sum() {
        return praise_sum;
    }

    public void setPraise_sum(String praise_sum) {
        this.praise_sum = praise_sum;
    }

    public String getGuildname() {
        return guildname;
    }

    public void setGuildname(String guildname) {
        this.guildname = guildname;
    }

    public String getTruenameverify() {
        return truenameverify;
    }

    public void setTruenameverify(String truenameverify) {
        this.truenameverify = truenameverify;
    }

    public String getRichinfo_url() {
        return richinfo_url;
    }

    public void setRichinfo_url(String richinfo_url) {
        this.richinfo_url = richinfo_url;
    }

    public String getCharminfo_url() {
        return charminfo_url;
    }

    public void setCharminfo_url(String charminfo_url) {
        this.charminfo_url = charminfo_url;
    }

    private String truenameverify = "";

    public String getSoundsignpraise() {
        return soundsignpraise;
    }

    public void setSoundsignpraise(String soundsignpraise) {
        this.soundsignpraise = soundsignpraise;
    }

    public String getSoundsign_praised() {
        return soundsign_praised;
    }

    public void setSoundsign_praised(String soundsign_praised) {
        this.soundsign_praised = soundsign_praised;
    }


    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


    //用户isfollowed状态 1已关注 2好友
    public String getIsfollowed() {
        return isfollowed;
    }

    public void setIsfollowed(String isfollowed) {
        this.isfollowed = isfollowed;
    }

    public String getAvatar_large() {
        return avatar_large;
    }

    public void setAvatar_large(String avatar_large) {
        this.avatar_large = avatar_large;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSignsound() {
        return signsound;
    }

    public void setSignsound(String signsound) {
        this.signsound = signsound;
    }

    public String getSignsoundtime() {
        return signsoundtime;
    }

    public void setSignsoundtime(String signsoundtime) {
        this.signsoundtime = signsoundtime;
    }

    public String getSigntext() {
        return signtext;
    }

    public void setSigntext(String signtext) {
        this.signtext = signtext;
    }

    public String getSignsoundstatus() {
        return signsoundstatus;
    }

    public void setSignsoundstatus(String signsoundstatus) {
        this.signsoundstatus = signsoundstatus;
    }

    /**
     * The gold value is not backed by a field. The call passes no reference to this object, so
     * every UserInfo instance returns the same value. The value is also absent from serialized
     * copies and from toString.
     */
    public String getGold() {
        return CommonUtils.getGoldCoin();
    }

    /**
     * Forwards the argument straight to CommonUtils.updateGoldCoin without changing this object.
     * How null or non-numeric text is handled depends on that method.
     */
    public void setGold(String glod) {
        CommonUtils.updateGoldCoin(glod);
    }

    public String getCharm() {
        return charm;
    }

    public void setCharm(String charm) {
        this.charm = charm;
    }

    public String getFriendly() {
        return friendly;
    }

    public void setFriendly(String friendly) {
        this.friendly = friendly;
    }

    public String getFollowers() {
        return followers;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public String getFollowing() {
        return following;
    }

    public void setFollowing(String following) {
        this.following = following;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getExt_university() {
        return ext_university;
    }

    public void setExt_university(String ext_university) {
        this.ext_university = ext_university;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getGift_num() {
        return gift_num;
    }

    public void setGift_num(String gift_num) {
        this.gift_num = gift_num;
    }

    public String getTuhao_value() {
        return tuhao_value;
    }

    public void setTuhao_value(String tuhao_value) {
        this.tuhao_value = tuhao_value;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public UserHonor getTuhao_honor() {
        return tuhao_honor;
    }

    public void setTuhao_honor(UserHonor tuhao_honor) {
        this.tuhao_honor = tuhao_honor;
    }

    public String getReal_position() {
        return real_position;
    }

    public void setReal_position(String real_position) {
        this.real_position = real_position;
    }

    public String getReal_city() {
        return real_city;
    }

    public void setReal_city(String real_city) {
        this.real_city = real_city;
    }

    public UserHonor getCharm_honor() {
        return charm_honor;
    }

    public void setCharm_honor(UserHonor charm_honor) {
        this.charm_honor = charm_honor;
    }

    public String getAvatar_verify() {
        return avatar_verify;
    }

    public void setAvatar_verify(String avatar_verify) {
        this.avatar_verify = avatar_verify;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }


    public String getIsliveing() {
        return isliveing;
    }

    public void setIsliveing(String isliveing) {
        this.isliveing = isliveing;
    }

    public String getIsliver() {
        return isliver;
    }

    public void setIsliver(String isliver) {
        this.isliver = isliver;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getSignsound_verify() {
        return signsound_verify;
    }

    public void setSignsound_verify(String signsound_verify) {
        this.signsound_verify = signsound_verify;
    }

    public String getDuration_verify() {
        return duration_verify;
    }

    public void setDuration_verify(String duration_verify) {
        this.duration_verify = duration_verify;
    }

    public UniversityBean getUniversityBean() {
        return universityBean;
    }

    public void setUniversityBean(UniversityBean universityBean) {
        this.universityBean = universityBean;
    }

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public String getCall_disable() {
        return call_disable;
    }

    public void setCall_disable(String call_disable) {
        this.call_disable = call_disable;
    }

    public FamilyInfo getFamily() {
        return family;
    }

    public void setFamily(FamilyInfo family) {
        this.family = family;
    }

    public BubbleGiftBean getBubble_gift() {
        return bubble_gift;
    }

    public void setBubble_gift(BubbleGiftBean bubble_gift) {
        this.bubble_gift = bubble_gift;
    }

    public UserGuardInfo getWatch_angle() {
        return watch_angle;
    }

    public void setWatch_angle(UserGuardInfo watch_angle) {
        this.watch_angle = watch_angle;
    }

    public String getBadge_invisible_status() {
        return badge_invisible_status;
    }

    public void setBadge_invisible_status(String badge_invisible_status) {
        this.badge_invisible_status = badge_invisible_status;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public int getFrom_type() {
        return from_type;
    }

    public void setFrom_type(int from_type) {
        this.from_type = from_type;
    }

    /**
     * These fields are explicitly initialized to null, which is the same as having no initializer.
     * Unlike the ""-initialized fields, their getters can return null on a fresh object.
     */
    private String real_position = null;
    private String real_city;
    private String richinfo_url = null;
    private String charminfo_url = null;
    private String xingguang_url = null;
    private String signsound_verify;
    private String duration_verify;
    private String call_disable;// 通话邀请 1:可以接收通话邀请，0:不可接
    /**
     * This field is public and also has a getter and setter, so a direct write and
     * setBadge_invisible_status affect the same field. It starts as "".
     */
    public String badge_invisible_status = "";// 0显示 1隐身

    // 大学信息
    private UniversityBean universityBean;

    /**
     * Gender codes are stored as the strings "0", "1" and "2", so comparisons with a gender value
     * must use equals.
     */
    public static String UNKNOWN_SEX = "0";
    public static String MAN = "1";
    public static String WOMAN = "2";

    private static final String TAG = "UserInfo";
    private String show_tree = "";

    //首页通讯录打招呼按钮
    private SendMessagePopup send_message_popup;
    /**
     * scene and retract are null until set. Their accessors appear earlier in the class, but
     * declaration order has no effect on behaviour.
     */
    private String scene;
    private String retract;//撤回

    public String getShow_tree() {
        return show_tree;
    }

    public void setShow_tree(String show_tree) {
        this.show_tree = show_tree;
    }

    public SendMessagePopup getSend_message_popup() {
        return send_message_popup;
    }

    public void setSend_message_popup(SendMessagePopup send_message_popup) {
        this.send_message_popup = send_message_popup;
    }

    /**
     * These strings are null by default and hold whatever codes a caller stores. No method in this
     * class interprets them.
     */
    private String comefrom;
    private String set_pwd;
    private String improve_data;
    private String real_verify;
    private String mobile_verify;

    public String getLove_crystal_icon() {
        return love_crystal_icon;
    }

    public void setLove_crystal_icon(String love_crystal_icon) {
        this.love_crystal_icon = love_crystal_icon;
    }

    public String getLove_looks_icon() {
        return love_looks_icon;
    }

    public void setLove_looks_icon(String love_looks_icon) {
        this.love_looks_icon = love_looks_icon;
    }

    private String love_crystal_icon = "";
    private String love_looks_icon = "";

    private String msglist_redheart_show = "0";//是否显示聊天列表用户小头像上的爱心(1是0否)
    private String msglist_friendly = "";//聊天列表用户未读消息下面的友好度值
    /**
     * Starts as "", unlike msglist_redheart_show above, which starts as "0". A check for "0"
     * therefore does not match an untouched value.
     */
    private String msglist_hollow_show = "" ;
    /**
     * Null until set. Readers must null-check it before reading tag or status from it.
     */
    private MessageTips message_tips;

    public String getFavorited_status() {
        return favorited_status;
    }

    public void setFavorited_status(String favorited_status) {
        this.favorited_status = favorited_status;
    }

    private String favorited_status;// 是否已经收藏1表示已收藏

    public String getIs_light(){
        return is_light;
    }

    public void setIs_light(String is_light){
        this.is_light = is_light;
    }

    private String is_light;

    public String getBoom_light_tag() {
        return boom_light_tag;
    }

    public void setBoom_light_tag(String boom_light_tag) {
        this.boom_light_tag = boom_light_tag;
    }

    private String boom_light_tag;

    public UnReceivedConfig getUnreceived_config() {
        return unreceived_config;
    }

    public void setUnreceived_config(UnReceivedConfig unreceived_config) {
        this.unreceived_config = unreceived_config;
    }

    private UnReceivedConfig unreceived_config;

    public String getLight_tag() {
        return light_tag;
    }

    public void setLight_tag(String light_tag) {
        this.light_tag = light_tag;
    }

    private String light_tag = "";// 点唤后聊天列表tag

    public LightInfo getLight_info() {
        return light_info;
    }

    public void setLight_info(LightInfo light_info) {
        this.light_info = light_info;
    }

    private LightInfo light_info;

    /**
     * Includes only a subset of the fields, so values such as the marriage data, photos or
     * message_tips do not appear in log output.
     */
    @Override
    public String toString() {
        // String concatenation prints null fields as "null" and calls the nested objects' own
        // toString. Gender comes from getGender() because the field is held in the parent class.
        return "UserInfo{" +
                "userid='" + userid + '\'' +
                ", username='" + username + '\'' +
                ", mobile='" + mobile + '\'' +
                ", isfollowed='" + isfollowed + '\'' +
                ", avatar='" + avatar + '\'' +
                ", avatar_large='" + avatar_large + '\'' +
                ", nickname='" + nickname + '\'' +
                ", birthday='" + birthday + '\'' +
                ", age='" + age + '\'' +
                ", gender='" + getGender() + '\'' +
                ", signsound='" + signsound + '\'' +
                ", signsound_verify='" + signsound_verify + '\'' +
                ", duration_verify='" + duration_verify + '\'' +
                ", signsoundtime='" + signsoundtime + '\'' +
                ", signtext='" + signtext + '\'' +
                ", signsoundstatus='" + signsoundstatus + '\'' +
                ", charm='" + charm + '\'' +
                ", friendly='" + friendly + '\'' +
                ", followers='" + followers + '\'' +
                ", following='" + following + '\'' +
                ", pictrues='" + pictrues + '\'' +
                ", distance='" + distance + '\'' +
                ", job='" + job + '\'' +
                ", height='" + height + '\'' +
                ", location='" + location + '\'' +
                ", education='" + education + '\'' +
                ", hobby='" + hobby + '\'' +
                ", gift_num='" + gift_num + '\'' +
                ", tuhao_value='" + tuhao_value + '\'' +
                ", invite_code='" + invite_code + '\'' +
                ", guildname='" + guildname + '\'' +
                ", truenameverify='" + truenameverify + '\'' +
                ", richinfo_url='" + richinfo_url + '\'' +
                ", charminfo_url='" + charminfo_url + '\'' +
                ", real_position='" + real_position + '\'' +
                ", tuhao_honor=" + tuhao_honor +
                ", charm_honor=" + charm_honor +
                ", xingguang=" + xingguang +
                ", call_disable='" + call_disable + '\'' +
                ", zhouxing=" + zhouxing +
                ", isliveing='" + isliveing + '\'' +
                ", isliver='" + isliver + '\'' +
                ", roomid='" + roomid + '\'' +
                ", playurl='" + playurl + '\'' +
                ", car=" + car +
                ", family=" + family +
                ", nobility_info=" + nobility_info +
                ", avatar_verify='" + avatar_verify + '\'' +
                ", soundsign_praised='" + soundsign_praised + '\'' +
                ", soundsignpraise='" + soundsignpraise + '\'' +
                ", from_type='" + from_type + '\'' +
                '}';
    }

    /**
     * One certification entry. All of its fields are null by default, and its setters store values
     * as given, without validation.
     */
    public static class CertificationInfo implements Serializable {
        private String invite_type;                 //认证标识
        private String invite_type_classify;
        private String name;                     //名称
        private String pic;                       //图片
        private String status;                      //认证状态
        private String tag;                         //标签
        private String title;
        private String popup_type;
        private String verify_type;
        /**
         * Null until set. It holds a message together with a button text and a button tag that are
         * read as a group.
         */
        private NoticeInfo notice_info;
        private String toast_message;
        /**
         * The type is not shown here. For the enclosing UserInfo to serialize, the stored value
         * must be Serializable.
         */
        private KXQUserAuthDetailsBean popup_content;

        public String getInvite_type() {
            return invite_type;
        }

        public void setInvite_type(String invite_type) {
            this.invite_type = invite_type;
        }

        public String getInvite_type_classify() {
            return invite_type_classify;
        }

        public void setInvite_type_classify(String invite_type_classify) {
            this.invite_type_classify = invite_type_classify;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPopup_type() {
            return popup_type;
        }

        public void setPopup_type(String popup_type) {
            this.popup_type = popup_type;
        }

        public String getVerify_type() {
            return verify_type;
        }

        public void setVerify_type(String verify_type) {
            this.verify_type = verify_type;
        }

        public NoticeInfo getNotice_info() {
            return notice_info;
        }

        public void setNotice_info(NoticeInfo notice_info) {
            this.notice_info = notice_info;
        }

        public String getToast_message() {
            return toast_message;
        }

        public void setToast_message(String toast_message) {
            this.toast_message = toast_message;
        }

        public KXQUserAuthDetailsBean getPopup_content() {
            return popup_content;
        }

        public void setPopup_content(KXQUserAuthDetailsBean popup_content) {
            this.popup_content = popup_content;
        }

        /**
         * A message paired with a button's text and tag. All three start as null.
         */
        public static class NoticeInfo implements Serializable {
            private String message;
            private String button_text;
            private String button_tag;

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public String getButton_text() {
                return button_text;
            }

            public void setButton_text(String button_text) {
                this.button_text = button_text;
            }

            public String getButton_tag() {
                return button_tag;
            }

            public void setButton_tag(String button_tag) {
                this.button_tag = button_tag;
            }
        }
    }

    /**
     * Groups an id, a list of info strings and a row limit. All three fields start as null.
     */
    public static class BasicInfo implements Serializable {
        private String id;//气泡的id
        private List<String> info_list;//信息列表
        /**
         * The row limit is kept as text, not an int. A reader that needs a number must parse it
         * and handle null.
         */
        private String row_limit;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<String> getInfo_list() {
            return info_list;
        }

        public void setInfo_list(List<String> info_list) {
            this.info_list = info_list;
        }

        public String getRow_limit() {
            return row_limit;
        }

        public void setRow_limit(String row_limit) {
            this.row_limit = row_limit;
        }
    }

    /**
     * Every field starts as "", so on an instance created directly the getters return "" rather
     * than null, until a setter stores null.
     */
    public static class MessageTips implements Serializable{
        private String image  = "";
        private String content  = "";
        private String tag  = "";//1:提示是快速回复2:点唤
        private String image_gray  = "";
        private String status  = "";
        /**
         * dis is a plain string with no interpretation in this class. Like its siblings, it starts
         * as "".
         */
        private String dis  = "";

        public String getDis() {
            return dis;
        }

        public void setDis(String dis) {
            this.dis = dis;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImage_gray() {
            return image_gray;
        }

        public void setImage_gray(String image_gray) {
            this.image_gray = image_gray;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     *  首页通讯录打招呼按钮
     */
    public static class SendMessagePopup implements Serializable{
        private String button;//按钮样式，1是亮色，0是暗色
        private String tag;//按钮标题

        /**
         * Returns the stored style code as a string, or null until it is set, because the field
         * has no initializer.
         */
        public String getButton() {
            return button;
        }

        public void setButton(String button) {
            this.button = button;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

    }
}
