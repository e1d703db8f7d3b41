/*
 * Models one entry of the blog feed. It holds the author's profile fields, the post content (text,
 * sound, video and pictures), counters and flags kept as strings, and lists of pictures, members
 * and comments. It also holds a share object and a few playback and expand flags. getItemType
 * turns the blog_type string into one of four view-type constants, so a MultiItemEntity adapter
 * can pick a layout for each entry. All constructors chain to BlogCommonEntity for count and
 * isUploadSuccess. Most plain field accessors are final, so subclasses can only override the
 * non-final ones.
 */
package com.obdario.dynamic.entity;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BlogEntity extends BlogCommonEntity implements Serializable, MultiItemEntity {

    /**
     * Kept separate from BlogCommonEntity's serialVersionUID. Changing it makes instances
     * serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 文本类型日志
     */
    public static final int TYPE_NORMAL = 1;
    /**
     * 小程序日志
     */
    public static final int TYPE_MINI_PROGRAM = 2;
    /**
     * 邀请列表
     */
    public static final int TYPE_INVITE = 3;
    /**
     * 未关注列表为空
     */
    public static final int TYPE_FOCUS_EMPTY = 1001;
    /**
     * 引递空白页面提示语
     */
    public static final String NO_BLOG_DESC = "分享一下你的生活\r\n\n对的人会更快到来哦~";
    /**
     * 邀请入口
     */
    public static final String INVITE_BLOG_DESC = "邀请Ta发日常>";

    /**
     * Numeric task handle that starts at 0. It is set only through the full constructor or
     * setTaskId.
     */
    private int taskId = 0;

    private String id = "";

    private String localid = "";

    private String sound = "";

    private String userid = "";

    private String avatar = "";

    private String nickname = "";

    private String soundtime = "";

    private String soundPath = "";

    private String description = "";

    private String real_verify = "";

    private String avatar_verify = "";

    private String car_verify = "";

    private String car_img = "";

    private String gender = "";

    private String shares = "";

    private String age = "";

    private String video_time = "";

    private String video_url = "";

    private String hot = "";

    private String gifts = "";

    /**
     * isfollowed, comments, nobility_level, praises and is_praise start as "0" rather than empty,
     * unlike most string fields here. Code that parses them as numbers therefore sees 0 on a fresh
     * entity, not an empty string.
     */
    private String isfollowed = "0";

    private String comments = "0";

    private String dateline = "";

    private String nobility_level = "0";

    private String praises = "0";

    private String watchmans = "";

    private String sharetotal = "";

    /**
     * Stored on its own and not kept in step with pictures.size(). A caller that changes the list
     * must update this count separately.
     */
    private int pic_nums = 0;

    /**
     * Starts at 0 and changes only through the constructor or setRetrytime. Nothing in this class
     * increments it.
     */
    private int retrytime = 0;

    private String is_praise = "0";

    /**
     * A long that starts at 0, unlike dateline and push_time, which are strings.
     */
    private long publictime = 0;

    /**
     * The three lists start as empty ArrayLists, so a fresh entity returns non-null lists. Only a
     * setter or the full constructor passing null can make them null.
     */
    private List<BlogImageEntity> pictures = new ArrayList<>();

    private List<BlogMemberEntity> member_list = new ArrayList<>();

    private List<CommentsInfo> comment_list = new ArrayList<>();

    /**
     * Starts null. Callers must null-check getShare() before use.
     */
    private ShareEntity share = null;

    /**
     * A default Pic_Size instance is created for every entity, so getPicture_size() is non-null
     * unless a null is set explicitly.
     */
    private Pic_Size          picture_size           = new Pic_Size();
    /**
     * callTimes and retryPlayCount start at 0 and change only through their setters.
     */
    private long                 callTimes              = 0;
    private int                  retryPlayCount         = 0;
    private String               topicType              = "";

    private String               truenameverify         = "";

    private String               registertime           = "";

    /**
     * Left empty by default. getItemType then falls to TYPE_NORMAL.
     */
    private String blog_type = "";

    private String push_time = "";

    private String url = "";

    private String icon = "";

    private String ad_id = "";

    private String desc = "";

    /**
     * No initializer, so it stays null until setDynamicPositionEntity is called.
     */
    private DynamicPositionEntity dynamicPositionEntity;

    private int positions = 0;

    private String  format_dateline = "";

    /**
     * The only boolean field here that defaults to true. A fresh entity reports isAccost_expired()
     * as true until set otherwise.
     */
    private boolean accost_expired = true;

    /**
     * No initializer, so it is null until set. getRemarkAndNickname falls back to nickname while
     * it is null or empty.
     */
    private String remark_name;

    private String remark;

    /**
     * vip, show_type, both invite flags, noBlogDesc and noBlogDesc2 have no initializer and start
     * null. resId starts at 0.
     */
    private String vip;

    private int resId;

    private String show_type;

    private String is_show_invite_after;

    private String is_show_invite_before;

    /**
     * Unlike its neighbours, this starts as an empty string, not null.
     */
    private String is_red_name = "";

    private String noBlogDesc2;

    private String noBlogDesc;

    public String getRemark_name() {
        return remark_name;
    }

    public void setRemark_name(String remark_name) {
        this.remark_name = remark_name;
    }

    /**
     * Returns remark_name when StringUtils.isNotEmpty accepts it, otherwise nickname. For example,
     * remark_name "Ann" with nickname "a1" gives "Ann", and an empty remark_name gives "a1".
     * nickname is returned as stored, with no check of its own.
     */
    public String getRemarkAndNickname(){
        if(StringUtils.isNotEmpty(remark_name)){
            return remark_name;
        }
        return nickname;
    }

    public int getPositions() {
        return positions;
    }

    public void setPositions(int positions) {
        this.positions = positions;
    }

    /**
     * Leaves every field at its declared default, including count "" and isUploadSuccess 0 from
     * BlogCommonEntity.
     */
    public BlogEntity() {
        super();
    }

    /**
     * Sets only the two inherited values. All BlogEntity fields keep their declared defaults.
     */
    public BlogEntity(String count, int isUploadSuccess) {
        super(count, isUploadSuccess);
    }

    /**
     * Fields outside the parameter list, such as real_verify, nobility_level, blog_type,
     * remark_name and the playback flags, keep their declared defaults. The medal_id argument is
     * not stored in any field.
     */
    public BlogEntity(String count, int isUploadSuccess, int taskId, String id, String localid, String sound,
                      String userid, String avatar, String nickname, String soundtime, String soundPath,
                      String description, String avatar_verify, String car_verify, String car_img, String gender,
                      String shares, String age, String video_time, String video_url, String hot, String gifts,
                      String isfollowed, String comments, String dateline, String praises, String watchmans,
                      String sharetotal, int pic_nums, int retrytime, String is_praise, long publictime,
                      List<BlogImageEntity> pictures, List<BlogMemberEntity> member_list, List<CommentsInfo> comment_list,
                      ShareEntity share, Pic_Size picture_size, ArrayList<String> medal_id) {
        // The super call must come first in a Java constructor. It fills count and isUploadSuccess
        // before the fields below are assigned.
        super(count, isUploadSuccess);

        this.taskId = taskId;
        this.id = id;
        this.localid = localid;
        this.sound = sound;
        this.userid = userid;
        this.avatar = avatar;
        this.nickname = nickname;
        this.soundtime = soundtime;
        this.soundPath = soundPath;
        this.description = description;
        this.avatar_verify = avatar_verify;
        this.car_verify = car_verify;
        this.car_img = car_img;
        this.gender = gender;
        this.shares = shares;
        this.age = age;
        this.video_time = video_time;
        this.video_url = video_url;
        this.hot = hot;
        this.gifts = gifts;
        this.isfollowed = isfollowed;
        this.comments = comments;
        this.dateline = dateline;
        this.praises = praises;
        this.watchmans = watchmans;
        this.sharetotal = sharetotal;
        this.pic_nums = pic_nums;
        this.retrytime = retrytime;
        this.is_praise = is_praise;
        this.publictime = publictime;
        // The caller's list and object references are stored as given, not copied. Later changes
        // to those lists show through this entity, and a null argument replaces the empty default
        // with null.
        this.pictures = pictures;
        this.member_list = member_list;
        this.comment_list = comment_list;
        this.share = share;
        this.picture_size = picture_size;
    }

    public String getFormat_dateline() {
        return format_dateline;
    }

    public void setFormat_dateline(String format_dateline) {
        this.format_dateline = format_dateline;
    }

    public boolean isAccost_expired() {
        return accost_expired;
    }

    public void setAccost_expired(boolean accost_expired) {
        this.accost_expired = accost_expired;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public String getIs_show_invite_after() {
        return is_show_invite_after;
    }

    public void setIs_show_invite_after(String is_show_invite_after) {
        this.is_show_invite_after = is_show_invite_after;
    }

    public String getIs_show_invite_before() {
        return is_show_invite_before;
    }

    public void setIs_show_invite_before(String is_show_invite_before) {
        this.is_show_invite_before = is_show_invite_before;
    }

    public String getIs_red_name() {
        return is_red_name;
    }

    public void setIs_red_name(String is_red_name) {
        this.is_red_name = is_red_name;
    }

    public String getNoBlogDesc2() {
        return noBlogDesc2;
    }

    public void setNoBlogDesc2(String noBlogDesc2) {
        this.noBlogDesc2 = noBlogDesc2;
    }

    public String getNoBlogDesc() {
        return noBlogDesc;
    }

    public void setNoBlogDesc(String noBlogDesc) {
        this.noBlogDesc = noBlogDesc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public DynamicPositionEntity getDynamicPositionEntity() {
        return dynamicPositionEntity;
    }

    public void setDynamicPositionEntity(DynamicPositionEntity dynamicPositionEntity) {
        this.dynamicPositionEntity = dynamicPositionEntity;
    }

    public String getPush_time() {
        return push_time;
    }

    public void setPush_time(String push_time) {
        this.push_time = push_time;
    }

    public String getBlog_type() {
        return blog_type;
    }

    public void setBlog_type(String blog_type) {
        this.blog_type = blog_type;
    }

    public String getRegistertime() {
        return registertime;
    }

    public void setRegistertime(String registertime) {
        this.registertime = registertime;
    }

    public String getTopicType() {
        return topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public int getRetryPlayCount() {
        return retryPlayCount;
    }

    public void setRetryPlayCount(int retryPlayCount) {
        this.retryPlayCount = retryPlayCount;
    }

    /**
     * Reads a field declared after the methods at the end of the class. Its default is false,
     * since it has no initializer.
     */
    public boolean isAnimationRunning() {
        return isAnimationRunning;
    }

    public void setAnimationRunning(boolean animationRunning) {
        isAnimationRunning = animationRunning;
    }

    public long getCallTimes() {
        return callTimes;
    }

    public void setCallTimes(long callTimes) {
        this.callTimes = callTimes;
    }

    public boolean isAudioPlay() {
        return audioPlay;
    }

    public void setAudioPlay(boolean audioPlay) {
        this.audioPlay = audioPlay;
    }

    public boolean isDescTextExpand() {
        return isDescTextExpand;
    }

    public void setDescTextExpand(boolean descTextExpand) {
        isDescTextExpand = descTextExpand;
    }

    /**
     * Starts at 0 and is changed only through setCur_playing_time. Nothing in this class advances
     * it.
     */
    public long getCur_playing_time() {
        return cur_playing_time;
    }

    public void setCur_playing_time(long cur_playing_time) {
        this.cur_playing_time = cur_playing_time;
    }

    public String getNobility_level() {
        return nobility_level;
    }

    public void setNobility_level(String nobility_level) {
        this.nobility_level = nobility_level;
    }

    /**
     * Declared final, like most plain field accessors from here down. Subclasses cannot change how
     * taskId is read or written.
     */
    public final int getTaskId() {
        return taskId;
    }

    public final void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getLocalid() {
        return localid;
    }

    public final void setLocalid(String localid) {
        this.localid = localid;
    }

    public final String getSound() {
        return sound;
    }

    public final void setSound(String sound) {
        this.sound = sound;
    }

    public final String getUserid() {
        return userid;
    }

    public final void setUserid(String userid) {
        this.userid = userid;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final String getNickname() {
        return nickname;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final String getSoundtime() {
        return soundtime;
    }

    public final void setSoundtime(String soundtime) {
        this.soundtime = soundtime;
    }

    public final String getSoundPath() {
        return soundPath;
    }

    public final void setSoundPath(String soundPath) {
        this.soundPath = soundPath;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public String getReal_verify() {
        return real_verify;
    }

    public void setReal_verify(String real_verify) {
        this.real_verify = real_verify;
    }

    public final String getAvatar_verify() {
        return avatar_verify;
    }

    public final void setAvatar_verify(String avatar_verify) {
        this.avatar_verify = avatar_verify;
    }

    public final String getCar_verify() {
        return car_verify;
    }

    public final void setCar_verify(String car_verify) {
        this.car_verify = car_verify;
    }

    public final String getCar_img() {
        return car_img;
    }

    public final void setCar_img(String car_img) {
        this.car_img = car_img;
    }

    public final String getGender() {
        return gender;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final String getShares() {
        return shares;
    }

    public final void setShares(String shares) {
        this.shares = shares;
    }

    public final String getAge() {
        return age;
    }

    public final void setAge(String age) {
        this.age = age;
    }


    public final String getHot() {
        return hot;
    }

    public final void setHot(String hot) {
        this.hot = hot;
    }

    public final String getGifts() {
        return gifts;
    }

    public final void setGifts(String gifts) {
        this.gifts = gifts;
    }

    public final String getIsfollowed() {
        return isfollowed;
    }

    public final void setIsfollowed(String isfollowed) {
        this.isfollowed = isfollowed;
    }

    public final String getComments() {
        return comments;
    }

    public final void setComments(String comments) {
        this.comments = comments;
    }

    public final String getDateline() {
        return dateline;
    }

    public final void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public final String getPraises() {
        return praises;
    }

    public final void setPraises(String praises) {
        this.praises = praises;
    }

    public final String getWatchmans() {
        return watchmans;
    }

    public final void setWatchmans(String watchmans) {
        this.watchmans = watchmans;
    }

    public final String getSharetotal() {
        return sharetotal;
    }

    public final void setSharetotal(String sharetotal) {
        this.sharetotal = sharetotal;
    }

    public final int getPic_nums() {
        return pic_nums;
    }

    public final void setPic_nums(int pic_nums) {
        this.pic_nums = pic_nums;
    }

    public final int getRetrytime() {
        return retrytime;
    }

    public final void setRetrytime(int retrytime) {
        this.retrytime = retrytime;
    }

    public final String getIs_praise() {
        return is_praise;
    }

    public final void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    public final long getPublictime() {
        return publictime;
    }

    public final void setPublictime(long publictime) {
        this.publictime = publictime;
    }

    /**
     * Returns the stored list itself, not a copy. Adding to the result changes this entity's
     * pictures, but pic_nums does not follow.
     */
    public final List<BlogImageEntity> getPictures() {
        return pictures;
    }

    /**
     * Stores the reference as given. Passing null makes getPictures() return null from then on.
     */
    public final void setPictures(List<BlogImageEntity> pictures) {
        this.pictures = pictures;
    }

    public final List<BlogMemberEntity> getMember_list() {
        return member_list;
    }

    public final void setMember_list(List<BlogMemberEntity> member_list) {
        this.member_list = member_list;
    }

    public final List<CommentsInfo> getComment_list() {
        return comment_list;
    }

    public final void setComment_list(List<CommentsInfo> comment_list) {
        this.comment_list = comment_list;
    }

    public final ShareEntity getShare() {
        return share;
    }

    public final void setShare(ShareEntity share) {
        this.share = share;
    }

    public final Pic_Size getPicture_size() {
        return picture_size;
    }

    public final void setPicture_size(Pic_Size picture_size) {
        this.picture_size = picture_size;
    }

    public String getVideo_time() {
        return video_time;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getTruenameverify() {
        return truenameverify;
    }

    public void setTruenameverify(String truenameverify) {
        this.truenameverify = truenameverify;
    }

    /**
     * Includes only the fields named in the string. It leaves out count, isUploadSuccess,
     * blog_type, real_verify, nobility_level and the fields after truenameverify. Lists and share
     * print through their own toString, and a null share prints as "null".
     */
    @Override
    public String toString() {
        return "BlogEntity{" +
                "taskId=" + taskId +
                ", id='" + id + '\'' +
                ", localid='" + localid + '\'' +
                ", sound='" + sound + '\'' +
                ", userid='" + userid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", soundtime='" + soundtime + '\'' +
                ", soundPath='" + soundPath + '\'' +
                ", description='" + description + '\'' +
                ", avatar_verify='" + avatar_verify + '\'' +
                ", car_verify='" + car_verify + '\'' +
                ", car_img='" + car_img + '\'' +
                ", gender='" + gender + '\'' +
                ", shares='" + shares + '\'' +
                ", age='" + age + '\'' +
                ", video_time='" + video_time + '\'' +
                ", video_url='" + video_url + '\'' +
                ", hot='" + hot + '\'' +
                ", gifts='" + gifts + '\'' +
                ", isfollowed='" + isfollowed + '\'' +
                ", comments='" + comments + '\'' +
                ", dateline='" + dateline + '\'' +
                ", praises='" + praises + '\'' +
                ", watchmans='" + watchmans + '\'' +
                ", sharetotal='" + sharetotal + '\'' +
                ", pic_nums=" + pic_nums +
                ", retrytime=" + retrytime +
                ", is_praise='" + is_praise + '\'' +
                ", publictime=" + publictime +
                ", pictures=" + pictures +
                ", member_list=" + member_list +
                ", comment_list=" + comment_list +
                ", share=" + share +
                ", picture_size=" + picture_size +
                '}';
    }

    /**
     * Maps the blog_type string to a view type. For example, "2" gives TYPE_MINI_PROGRAM (2), "3"
     * gives TYPE_INVITE (3) and "1001" gives TYPE_FOCUS_EMPTY (1001).
     */
    @Override
    public int getItemType() {
        // The constant string is the receiver of equals, so a null blog_type does not throw. It
        // simply fails every check.
        if("2".equals(blog_type)){
            return TYPE_MINI_PROGRAM;
        }if("3".equals(blog_type)){
            return TYPE_INVITE;
        }else if("1001".equals(blog_type)){
            return TYPE_FOCUS_EMPTY;
        }else {
            return TYPE_NORMAL;
        }
    }

    /**
     * These four fields are not marked transient, so Java serialization writes them along with the
     * rest of the entity. They default to false and 0.
     */
    private boolean isDescTextExpand;
    private long    cur_playing_time;

    /** 语音播放动画 */
    private boolean isAnimationRunning;
    /**
     * Starts false and changes only through setAudioPlay.
     */
    private boolean audioPlay;
}
