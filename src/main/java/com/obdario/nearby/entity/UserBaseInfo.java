/*
 * Holds one user's profile as strings, lists and nested beans, and also serves as a row for a
 * multi-type list adapter through MultiItemEntity. getItemType picks the row kind from two
 * attached beans: a banner with a position gives TYPE_BANNER, otherwise a notice with a message
 * gives TYPE_NOTICE_INFO, and anything else gives TYPE_NORMAL. When userid is non-null, equals and
 * hashCode both depend on it alone. Two objects for the same user therefore count as one in sets
 * and maps. Most early profile strings start as "", while many later fields start as null, so
 * readers must check each one.
 */
package com.obdario.nearby.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obdario.common.util.StringUtil;
import com.obdario.user.model.Privacy;
import com.obdario.user.model.RemarkWithIconEntity;
import com.obdario.user.model.UserGuardInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserBaseInfo implements Serializable, MultiItemEntity {

    /**
     * Fixed at 1L, so Java serialization treats later forms of this class as compatible unless
     * this number is changed.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 昵称
     */
    private String nickname = "";
    /**
     * 头像
     */
    private String avatar = "";
    /**
     * 签名
     */
    private String signtext = "";
    /**
     * 备注名称
     */
    private String remark = "";
    /**
     * 年龄
     */
    private String age = "";
    /**
     * 是否关注
     */
    private String isfollowed = "";
    /**
     * 性别
     */
    private String gender = "";
    /**
     * 签名音
     */
    private String signsound = "";
    /**
     * 签名音时长
     */
    private String signsoundtime = "";
    /**
     * 距离
     */
    private String distance = "";
    /**
     * 用户ID
     */
    private String userid = "";
    /**
     * 上次登录时间
     */
    private String dateline = "";

    /**
     * 是否真人认证 0未认证，1审核中，2已认证
     */
    private String real_verify = "0";
    /**
     * 形象认证 0未认证，1认证
     */
    private String avatar_verify = "0";

    /**
     * 是否直播中 1直播中，否则非直播中
     */
    private String isliveing = "";

    /**
     * 贵族等级
     */
    private String nobility_level = "0";

    /**
     * 新人标识
     * 1新人 否则是老人
     */
    private String isnew = "";

    /**
     * 附近列表-左下角显示图标
     */
    private String leftbottom_icon;

    /**
     * Declared as ArrayList rather than List, so the setter accepts only an ArrayList. It stays
     * null until set, unlike the empty-string defaults of the profile fields above.
     */
    private ArrayList<TabBean> baseinfo;


    /**
     * The getter returns this same list object, so a caller that adds or removes photos changes
     * the list seen by every holder of this user.
     */
    private ArrayList<UserInfoPhotoBean> photos;

    /**
     * 用户真名认证结果（用于判断是否过审）
     */
    private String truenameverify;

    /**
     * height has no initializer, so it reads as null rather than "" until it is set; the same
     * holds for xq_status, location, vip and the other uninitialised fields below.
     */
    private String height;

    /**
     * 关系状态 未填写(0)、单身(1)、约会(2)...
     */
    private String xq_status;

    /**
     * 隐形列表
     */
    private List<Privacy> invisible_conf;

    /**
     * location is included in toString, so an unset value prints as location='null'.
     */
    private String location;

    /**
     * 【想聊用户卡片】是否已过有效期
     */
    private boolean accost_expired = true;

    /**
     * 【想聊资料卡开关】管理员身份，0-不显示，1-显示
     * 只有想聊卡片有
     */
    private String card_tips_model = "";

    /**
     * Starts false and changes only through setAutoTips; its getter is isAutoTips.
     */
    private boolean isAutoTips = false;// 是否打开资料卡

    /**
     * 【守护信息配置】
     */
    private UserGuardInfo watchangle;


    /**
     * vip is a string that is null until set, so comparing it needs a null-safe check.
     */
    private String vip;

    /**
     * 用来显示自己手机联系人首字母
     */
    public String contactPinyinFistLetter = "";

    private String car_icon;

    private String signsound_show;

    private String shake_animation;

    /******************************  附近、新人列表字段   *******************************/
    private String registertime;
    private String crown;
    // 卡片 用户名下
    private String remark_info;
    private String boom_light_tag;//闪光标准

    /**
     * Null until set; the getter hands out the stored list itself rather than a copy.
     */
    private List<RemarkWithIconEntity> remark_with_icon;

    /**
     * 提示的字体       闪光，萌新等
     */
    public static class SubtitleIconEntity implements Serializable{
       /**
        * left and right are separate string lists, each null until its own setter runs.
        */
       private List<String> left;
       private List<String> right;

        public List<String> getLeft() {
            return left;
        }

        public void setLeft(List<String> left) {
            this.left = left;
        }

        public List<String> getRight() {
            return right;
        }

        public void setRight(List<String> right) {
            this.right = right;
        }
    }
    /**
     * 昵称变色
     */
    private String nickname_red;
    /**
     * is_red_name and is_red_name_list are separate string flags, each set independently of
     * nickname_red.
     */
    private String is_red_name;
    private String is_red_name_list;
    private String animation;
    // 备注
    private String remark_nearby;

    // 图片播放状态
    private boolean isPlaying;

    public String getBoom_light_tag() {
        return boom_light_tag;
    }

    public void setBoom_light_tag(String boom_light_tag) {
        this.boom_light_tag = boom_light_tag;
    }

    public List<RemarkWithIconEntity> getRemark_with_icon() {
        return remark_with_icon;
    }

    public void setRemark_with_icon(List<RemarkWithIconEntity> remark_with_icon) {
        this.remark_with_icon = remark_with_icon;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public boolean isAccost_expired() {
        return accost_expired;
    }

    public void setAccost_expired(boolean accost_expired) {
        this.accost_expired = accost_expired;
    }

    public String getRemark_info() {
        return remark_info;
    }

    public void setRemark_info(String remark_info) {
        this.remark_info = remark_info;
    }

    public String getNickname_red() {
        return nickname_red;
    }

    public void setNickname_red(String nickname_red) {
        this.nickname_red = nickname_red;
    }

    public String getIs_red_name() {
        return is_red_name;
    }

    public void setIs_red_name(String is_red_name) {
        this.is_red_name = is_red_name;
    }

    public String getIs_red_name_list() {
        return is_red_name_list;
    }

    public void setIs_red_name_list(String is_red_name_list) {
        this.is_red_name_list = is_red_name_list;
    }

    public String getAnimation() {
        return animation;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getXq_status() {
        return xq_status;
    }

    public void setXq_status(String xq_status) {
        this.xq_status = xq_status;
    }

    /**
     * Declared among the accessors, but like the other uninitialised fields, job starts as null.
     */
    private String job;//职业

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getRemark_nearby() {
        return remark_nearby;
    }

    public void setRemark_nearby(String remark_nearby) {
        this.remark_nearby = remark_nearby;
    }

    public List<Privacy> getInvisible_conf() {
        return invisible_conf;
    }

    public void setInvisible_conf(List<Privacy> invisible_conf) {
        this.invisible_conf = invisible_conf;
    }

    /**
     * username, lastlogin and firstLetter below all start as null; lastlogin is also filled by the
     * long constructor.
     */
    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    private String lastlogin;

    public String getLastlogin() {
        return lastlogin;
    }

    public void setLastlogin(String lastlogin) {
        this.lastlogin = lastlogin;
    }

    /**
     * Separate from contactPinyinFistLetter. That field is public and starts as "", while this one
     * is private and starts as null, so setting one leaves the other unchanged.
     */
    private String firstLetter;

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    /**
     * isPlaying has no initializer, so it starts false. It is not transient, so Java serialization
     * writes it out along with the profile data.
     */
    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public ArrayList<TabBean> getBaseinfo() {
        return baseinfo;
    }

    public void setBaseinfo(ArrayList<TabBean> baseinfo) {
        this.baseinfo = baseinfo;
    }

    /**
     * One entry of baseinfo, made of three independent strings for border, color and text, all
     * null until set.
     */
    public static class TabBean implements Serializable {
        private String border;
        private String color;
        private String text;


        public String getBorder() {
            return border;
        }

        public void setBorder(String border) {
            this.border = border;
        }


        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }


        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }

    /**
     * Checks the banner first, then the notice, then falls back to a normal row. If both beans
     * would pass their checks, the row is TYPE_BANNER (2), because the banner test runs first. A
     * banner whose position fails the check falls through to the notice test.
     */
    @Override
    public int getItemType() {
        // The null check comes before getPosition, so an object with no banner bean moves on to
        // the notice test instead of throwing.
        if (nearbyBannerBean!=null&&StringUtil.stringNotEmpty(nearbyBannerBean.getPosition())){
            return TYPE_BANNER;
        }else if (noticeInfoBean!=null&&StringUtil.stringNotEmpty(noticeInfoBean.getMessage())){
            return TYPE_NOTICE_INFO;
        }else {
            // Every object built by either constructor lands here unless a banner or notice bean
            // is set later, because neither constructor sets those beans.
            return TYPE_NORMAL;
        }
    }

    /**
     * The field is public, so code can also read or write it directly, bypassing these accessors.
     */
    public String getContactPinyinFistLetter() {
        return contactPinyinFistLetter;
    }

    public void setContactPinyinFistLetter(String contactPinyinFistLetter) {
        this.contactPinyinFistLetter = contactPinyinFistLetter;
    }

    public String getNobility_level() {
        return nobility_level;
    }

    public void setNobility_level(String nobility_level) {
        this.nobility_level = nobility_level;
    }

    public String getLeftbottom_icon() {
        return leftbottom_icon;
    }

    public void setLeftbottom_icon(String leftbottom_icon) {
        this.leftbottom_icon = leftbottom_icon;
    }

    public ArrayList<UserInfoPhotoBean> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<UserInfoPhotoBean> photos) {
        this.photos = photos;
    }

    public String getReal_verify() {
        return real_verify;
    }

    public void setReal_verify(String real_verify) {
        this.real_verify = real_verify;
    }

    public String getAvatar_verify() {
        return avatar_verify;
    }

    public void setAvatar_verify(String avatar_verify) {
        this.avatar_verify = avatar_verify;
    }

    public String getSignsoundtime() {
        return signsoundtime;
    }

    public void setSignsoundtime(String signsoundtime) {
        this.signsoundtime = signsoundtime;
    }

    /**
     * Assigns each argument as given, so a null argument overwrites the "" default with null.
     * Fields that are not parameters keep their initializers; for example, real_verify stays "0"
     * and accost_expired stays true. In the parameter list, lastlogin comes before userid, so
     * positional callers must follow that order.
     */
    public UserBaseInfo(String nickname, String avatar, String signtext,
                        String remark, String age, String isfollowed, String gender, String signsound,
                        String signsoundtime, String distance, String lastlogin, String userid, String dateline) {
        super();
        this.nickname = nickname;
        this.avatar = avatar;
        this.signtext = signtext;
        this.remark = remark;
        this.age = age;
        this.isfollowed = isfollowed;
        this.gender = gender;
        this.signsound = signsound;
        this.signsoundtime = signsoundtime;
        this.distance = distance;
        this.lastlogin = lastlogin;
        this.userid = userid;
        this.dateline = dateline;
    }

    /**
     * Leaves every initializer in place: the early profile strings are "", real_verify,
     * avatar_verify and nobility_level are "0", accost_expired is true, and the lists are null.
     */
    public UserBaseInfo() {
        super();
    }


    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSigntext() {
        return signtext;
    }

    public void setSigntext(String signtext) {
        this.signtext = signtext;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getIsfollowed() {
        return isfollowed;
    }

    public void setIsfollowed(String isfollowed) {
        this.isfollowed = isfollowed;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getSignsound() {
        return signsound;
    }

    public void setSignsound(String signsound) {
        this.signsound = signsound;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Static accessor that returns the fixed serialVersionUID of 1L.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getIsliveing() {
        return isliveing;
    }

    public void setIsliveing(String isliveing) {
        this.isliveing = isliveing;
    }

    /**
     * getItemType returns one of these three values (1, 2 or 3), and they must stay distinct so
     * each row kind can be told apart.
     */
    public static final int TYPE_NORMAL = 1;

    public static final int TYPE_BANNER = 2;

    public static final int TYPE_NOTICE_INFO = 3;

    public String getIsnew() {
        return isnew;
    }

    public void setIsnew(String isnew) {
        this.isnew = isnew;
    }

    public UserGuardInfo getWatchangle() {
        return watchangle;
    }

    public void setWatchangle(UserGuardInfo watchangle) {
        this.watchangle = watchangle;
    }

    /**
     * 用户最初的附近列表中广告位Tag
     */
    private NearbyBannerBean nearbyBannerBean;

    /**
     * Null for normal rows. It decides the row kind only when its message passes the non-empty
     * check and no banner applies.
     */
    private NoticeInfoBean noticeInfoBean;

    public String getTruenameverify() {
        return truenameverify;
    }

    public void setTruenameverify(String truenameverify) {
        this.truenameverify = truenameverify;
    }

    public NearbyBannerBean getNearbyBannerBean() {
        return nearbyBannerBean;
    }

    public void setNearbyBannerBean(NearbyBannerBean nearbyBannerBean) {
        this.nearbyBannerBean = nearbyBannerBean;
    }

    public NoticeInfoBean getNoticeInfoBean() {
        return noticeInfoBean;
    }

    public void setNoticeInfoBean(NoticeInfoBean noticeInfoBean) {
        this.noticeInfoBean = noticeInfoBean;
    }

    /**
     * Prints only some fields. real_verify, nobility_level, lastlogin, the lists and most later
     * fields are left out, so log output does not show them.
     */
    @Override
    public String toString() {
        return "UserBaseInfo{" +
                "nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", signtext='" + signtext + '\'' +
                ", remark='" + remark + '\'' +
                ", age='" + age + '\'' +
                ", isfollowed='" + isfollowed + '\'' +
                ", gender='" + gender + '\'' +
                ", signsound='" + signsound + '\'' +
                ", signsoundtime='" + signsoundtime + '\'' +
                ", distance='" + distance + '\'' +
                ", userid='" + userid + '\'' +
                ", dateline='" + dateline + '\'' +
                ", avatar_verify='" + avatar_verify + '\'' +
                ", isliveing='" + isliveing + '\'' +
                ", isnew='" + isnew + '\'' +
                ", location='" + location + '\'' +
                '}';
    }

    public String getCar_icon() {
        return car_icon;
    }

    public void setCar_icon(String car_icon) {
        this.car_icon = car_icon;
    }

    public String getSignsound_show() {
        return signsound_show;
    }

    public void setSignsound_show(String signsound_show) {
        this.signsound_show = signsound_show;
    }

    public String getShake_animation() {
        return shake_animation;
    }

    public void setShake_animation(String shake_animation) {
        this.shake_animation = shake_animation;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getRegistertime() {
        return registertime;
    }

    public void setRegistertime(String registertime) {
        this.registertime = registertime;
    }

    public String getCrown() {
        return crown;
    }

    public void setCrown(String crown) {
        this.crown = crown;
    }

    /**
     * When this object's userid is non-null and the other object is a UserBaseInfo, only the two
     * userids are compared. Otherwise the check falls back to Object.equals, which is reference
     * identity. Because userid defaults to "", two objects that never had an id set compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (null != obj && obj instanceof UserBaseInfo && null != this.userid) {
            UserBaseInfo temp = (UserBaseInfo)obj;
            // Only userid decides the result: two objects with userid "100" but different
            // nicknames or distances are equal.
            return this.userid.equals(temp.userid);
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // Matches equals: equal userids give equal hashes, and a null userid falls back to the
        // identity hash. Calling setUserid on an object already stored in a hash-based set or map
        // leaves it filed under its old hash.
        return null != this.userid ? this.userid.hashCode() : super.hashCode();
    }

    public String getCard_tips_model() {
        return card_tips_model;
    }

    public void setCard_tips_model(String card_tips_model) {
        this.card_tips_model = card_tips_model;
    }

    public boolean isAutoTips() {
        return isAutoTips;
    }

    public void setAutoTips(boolean autoTips) {
        isAutoTips = autoTips;
    }
}
