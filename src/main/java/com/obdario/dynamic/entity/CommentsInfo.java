/*
 * Serializable comment record that can form a tree. replyto_list holds child comments and
 * parentCommentsInfo points back up, while reply_type, using the REPLY_TYPE constants, marks how a
 * row is shown. Most fields are public strings defaulting to empty, so they can be read directly
 * or through the matching getters. The remark-name helpers pick a display name, preferring a
 * remark over the plain nickname. equals and hashCode depend only on userid, so two different
 * comments by the same user compare equal.
 */
package com.obdario.dynamic.entity;

import com.rensavio.android.sdk.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class CommentsInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    public String id = "";

    public String blog_id = "";

    public String is_praises = "";      //是否已赞过
    /**
     * The count is kept as a string starting at "0", so any arithmetic has to parse it first.
     */
    public String praises = "0";        //赞的人数
    public String nickname = "";

    private String nickname_desc = "";//少废话昵称颜色值

    public String avatar = "";

    public String content = "";

    public String giftid = "";

    public String dynamicPicUrl = "";

    public String gifturl = "";

    public String giftname = "";

    public String level = "";

    private String isfollowed = "";//标识用户是否关注此人 0：未关注 1：已关注

    public String hot = "";

    public String userid = "";

    public String replyto_userid = "";

    public String replyto_nickname = "";

    public String avatar_verify = "";

    public String gender = "";

    public String dateline = "";

    /**
     * Starts at "0" rather than empty, unlike most string fields here.
     */
    public String vip_level = "0";

    public String gifts = "";

    public String comments = "";

    private String landlord = "";//是否是楼主,1是楼主，0不是。

    public int type = 0 ;//类型：0  普通  1评论 2回复 3访客

    /**
     * Defaults to REPLY_TYPE.TYPE_REPLY; setReply_type stores any int without checking it against
     * the constants.
     */
    private int reply_type = REPLY_TYPE.TYPE_REPLY;

    /**
     * Starts as null, not an empty list, so callers must null-check before iterating; the getter
     * returns this same list object.
     */
    private List<CommentsInfo> replyto_list;
    public String c_id = "";
    /**
     * Defaults to the string "5", not a number, so readers have to parse it.
     */
    private String show_more = "5";
    /**
     * Starts as null, unlike the empty-string defaults around it.
     */
    private String remark;//标识主播是否收藏此条评论

    private String is_red_name = "";
    /**
     * Has a getter but no setter in this class, and starts as null.
     */
    private String sofa;//"1"为沙发（第一条评论）

    /**
     * Neither the parent link nor the child list is transient, so serializing one comment also
     * writes the connected comments; Java serialization handles the resulting back-reference
     * cycle.
     */
    private CommentsInfo parentCommentsInfo;

    public String replyto_remark_name = ""; //被回复人备注
    public String remark_name = ""; //发布人备注

    /**
     * 0 回复
     * 1 更多
     * 2 收起
     */
    public interface REPLY_TYPE {
        /**
         * These are plain int constants rather than an enum, so comparisons are by value.
         */
        int TYPE_REPLY = 0;
        int TYPE_MORE = 1;
        int TYPE_LESS = 2;

    }

    public CommentsInfo() {
    }

    /**
     * Fills the twenty listed fields in parameter order. praise state, follow state, landlord,
     * type, reply_type, the reply list, parent link, remarks and sofa keep their defaults.
     */
    public CommentsInfo(String id, String blog_id, String nickname,
                        String avatar, String content, String giftid,
                        String dynamicPicUrl, String gifturl, String giftname,
                        String level, String hot, String userid,
                        String replyto_userid, String replyto_nickname,
                        String avatar_verify, String gender, String dateline,
                        String vip_level, String gifts, String comments) {
        super();
        this.id = id;
        this.blog_id = blog_id;
        this.nickname = nickname;
        this.avatar = avatar;
        this.content = content;
        this.giftid = giftid;
        this.dynamicPicUrl = dynamicPicUrl;
        this.gifturl = gifturl;
        this.giftname = giftname;
        this.level = level;
        this.hot = hot;
        this.userid = userid;
        this.replyto_userid = replyto_userid;
        this.replyto_nickname = replyto_nickname;
        this.avatar_verify = avatar_verify;
        this.gender = gender;
        this.dateline = dateline;
        this.vip_level = vip_level;
        this.gifts = gifts;
        this.comments = comments;
    }

    public String getRemark_name() {
        return remark_name;
    }

    public void setRemark_name(String remark_name) {
        this.remark_name = remark_name;
    }

    public String getReplyto_remark_name() {
        return replyto_remark_name;
    }

    public void setReplyto_remark_name(String replyto_remark_name) {
        this.replyto_remark_name = replyto_remark_name;
    }


    public String getReplyToRemarkAndNickName(){
       // Returns replyto_remark_name when StringUtils.isNotEmpty accepts it, and replyto_nickname
       // otherwise. For example, a remark "Boss" with nickname "Tom" yields "Boss", and an empty
       // remark yields "Tom".
       return StringUtils.isNotEmpty(replyto_remark_name)?replyto_remark_name:replyto_nickname;
    }

    public String getRemarkAndNickName(){
        // Same choice for the author: remark_name when StringUtils.isNotEmpty accepts it,
        // otherwise nickname.
        return StringUtils.isNotEmpty(remark_name)?remark_name:nickname;
    }

    public String getIs_red_name() {
        return is_red_name;
    }

    public void setIs_red_name(String is_red_name) {
        this.is_red_name = is_red_name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIs_praises() {
        return is_praises;
    }

    public void setIs_praises(String is_praises) {
        this.is_praises = is_praises;
    }

    public String getPraises() {
        return praises;
    }

    public void setPraises(String praises) {
        this.praises = praises;
    }

    public String getIsfollowed() {
        return isfollowed;
    }

    public void setIsfollowed(String isfollowed) {
        this.isfollowed = isfollowed;
    }

    public String getShow_more() {
        return show_more;
    }

    public void setShow_more(String show_more) {
        this.show_more = show_more;
    }

    public CommentsInfo getParentCommentsInfo() {
        return parentCommentsInfo;
    }

    public void setParentCommentsInfo(CommentsInfo parentCommentsInfo) {
        this.parentCommentsInfo = parentCommentsInfo;
    }

    public String getNickname_desc() {
        return nickname_desc;
    }

    public void setNickname_desc(String nickname_desc) {
        this.nickname_desc = nickname_desc;
    }

    public int getReply_type() {
        return reply_type;
    }

    public void setReply_type(int reply_type) {
        this.reply_type = reply_type;
    }

    public String getLandlord() {
        return landlord;
    }

    public void setLandlord(String landlord) {
        this.landlord = landlord;
    }

    /**
     * Hands out the stored list itself, so changes made by the caller show up in this comment's
     * children.
     */
    public List<CommentsInfo> getReplyto_list() {
        return replyto_list;
    }

    public void setReplyto_list(List<CommentsInfo> replyto_list) {
        this.replyto_list = replyto_list;
    }

    public String getC_id() {
        return c_id;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDynamicPicUrl() {
        return dynamicPicUrl;
    }

    public void setDynamicPicUrl(String dynamicPicUrl) {
        this.dynamicPicUrl = dynamicPicUrl;
    }

    /**
     * Prints only the fields set by the long constructor; praise, follow, type, reply, remark and
     * tree fields are left out.
     */
    @Override
    public String toString() {
        return "CommentsInfo [id=" + id + ", blog_id=" + blog_id
                + ", nickname=" + nickname + ", avatar=" + avatar
                + ", content=" + content + ", giftid=" + giftid
                + ", dynamicPicUrl=" + dynamicPicUrl + ", gifturl=" + gifturl
                + ", giftname=" + giftname + ", level=" + level + ", hot="
                + hot + ", userid=" + userid + ", replyto_userid="
                + replyto_userid + ", replyto_nickname=" + replyto_nickname
                + ", avatar_verify=" + avatar_verify + ", gender=" + gender
                + ", dateline=" + dateline + ", vip_level=" + vip_level
                + ", gifts=" + gifts + ", comments=" + comments + "]";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBlog_id() {
        return blog_id;
    }

    public void setBlog_id(String blog_id) {
        this.blog_id = blog_id;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGiftid() {
        return giftid;
    }

    public void setGiftid(String giftid) {
        this.giftid = giftid;
    }

    public String getGifturl() {
        return gifturl;
    }

    public void setGifturl(String gifturl) {
        this.gifturl = gifturl;
    }

    public String getGiftname() {
        return giftname;
    }

    public void setGiftname(String giftname) {
        this.giftname = giftname;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getReplyto_userid() {
        return replyto_userid;
    }

    public void setReplyto_userid(String replyto_userid) {
        this.replyto_userid = replyto_userid;
    }

    public String getReplyto_nickname() {
        return replyto_nickname;
    }

    public void setReplyto_nickname(String replyto_nickname) {
        this.replyto_nickname = replyto_nickname;
    }

    public String getAvatar_verify() {
        return avatar_verify;
    }

    public void setAvatar_verify(String avatar_verify) {
        this.avatar_verify = avatar_verify;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public String getGifts() {
        return gifts;
    }

    public void setGifts(String gifts) {
        this.gifts = gifts;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    @Override
    public boolean equals(Object o) {
        // Compares only userid, ignoring id and content, so two comments by one user are equal.
        // With a null userid here, it falls back to Object identity.
        if (o != null && o instanceof CommentsInfo && userid != null) {
            CommentsInfo temp = (CommentsInfo) o;
            return userid.equals(temp.userid);
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Matches equals: userid's hash when set, identity hash otherwise. Two comments by the
        // same user therefore collapse into one entry in a HashSet.
        return userid != null ? userid.hashCode() : super.hashCode();
    }

    /**
     * Returns null unless sofa has been filled, since no default or setter is given here.
     */
    public String getSofa() {
        return sofa;
    }
}
