/*
 * Holds the state of one live room: the host's profile fields, play URL and stream settings, entry
 * limits, a nested guard record, and lists of warning tips, prohibitions and air-drop entries. It
 * is a plain bean with no logic beyond getters, setters and toString. Lists and nested objects are
 * stored and returned by reference, so a caller that edits a returned list changes this object's
 * state as well. WatchAngel is a static nested class, so it can be created and serialized without
 * an enclosing LiveRoomInfo.
 */
package com.obdario.live.entity;

import com.obdario.chatroom.entity.ServerAirDropListBean;
import com.obdario.common.model.bean.CmdBean;
import com.obdario.find.entity.AdLiveEntityList;
import com.obdario.find.entity.XingguanEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Default serialization of a filled instance also needs XingguanEntity, AdLiveEntityList,
 * LiveQMengInfo, CmdBean, LiveProhibitEntity and ServerAirDropListBean to be serializable, because
 * they are held as non-transient fields. WatchAngel is declared Serializable below.
 */
public class LiveRoomInfo implements Serializable {
    private String avatar;
    private String nickname;
    private String userid;
    private String usernum;
    private String count_desc;
    private XingguanEntity xingguang;
    /**
     * status, isfollow and role are kept as raw strings with no parsing or range check. Like every
     * field in this class, they start as null.
     */
    private String status;
    private String username;
    private String isfollow;
    private String role;
    private String playurl;
    private String notice;
    private AdLiveEntityList activity_list;
    private String roomid;
    /**
     * In code, mingold and minnum both start as null, not as empty strings. A check for "no limit"
     * must therefore handle null as well as "".
     */
    private String mingold;//入场限制的金币限制数量，默认为空
    private String minnum;//入场限制的会员等级，默认为空
    private LiveQMengInfo qingmeng;//入场限制情蒙信息
    private WatchAngel watch_angel;//送给主播的守护，点亮护花使者
    private CmdBean hotlist;
    /**
     * live_model and pull_method are Strings, so the codes in their comments arrive as text such
     * as "0" or "1", not as ints. Compare them with equals, not ==.
     */
    private String live_model;//直播模式类型 0:横版 1:竖版
    private String pull_method;// 直播拉流类型 0:rtmp拉流 1:tao.web拉流
    /**
     * Both lists start as null, so their getters return null until a setter is called. Callers
     * must null-check before iterating.
     */
    private List<String> warning_tips;//举报消息过滤
    private List<LiveProhibitEntity> prohibit_tips;//禁言消息
    private List<ServerAirDropListBean> airdrop_list;

    public List<ServerAirDropListBean> getAirdrop_list() {
        // Returns the stored list itself, not a copy, so adding to or clearing the result changes
        // this room's air-drop list.
        return airdrop_list;
    }

    public void setAirdrop_list(List<ServerAirDropListBean> airdrop_list) {
        // Stores the caller's list reference without copying it, so later changes the caller makes
        // to that list show up here.
        this.airdrop_list = airdrop_list;
    }

    public List<String> getWarning_tips() {
        return warning_tips;
    }

    public void setWarning_tips(List<String> warning_tips) {
        this.warning_tips = warning_tips;
    }

    public List<LiveProhibitEntity> getProhibit_tips() {
        return prohibit_tips;
    }

    public void setProhibit_tips(List<LiveProhibitEntity> prohibit_tips) {
        this.prohibit_tips = prohibit_tips;
    }

    public CmdBean getHotlist() {
        return hotlist;
    }

    public void setHotlist(CmdBean hotlist) {
        this.hotlist = hotlist;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getCount_desc() {
        return count_desc;
    }

    public void setCount_desc(String count_desc) {
        this.count_desc = count_desc;
    }

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsernum() {
        return usernum;
    }

    public void setUsernum(String usernum) {
        this.usernum = usernum;
    }

    public XingguanEntity getXingguang() {
        return xingguang;
    }

    public void setXingguang(XingguanEntity xingguang) {
        this.xingguang = xingguang;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(String isfollow) {
        this.isfollow = isfollow;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public AdLiveEntityList getActivity_list() {
        return activity_list;
    }

    public void setActivity_list(AdLiveEntityList activity_list) {
        this.activity_list = activity_list;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getMingold() {
        return mingold;
    }

    public void setMingold(String mingold) {
        this.mingold = mingold;
    }

    public String getMinnum() {
        return minnum;
    }

    public void setMinnum(String minnum) {
        this.minnum = minnum;
    }

    public LiveQMengInfo getQingmeng() {
        return qingmeng;
    }

    public void setQingmeng(LiveQMengInfo qingmeng) {
        this.qingmeng = qingmeng;
    }

    public WatchAngel getWatch_angel() {
        return watch_angel;
    }

    public void setWatch_angel(WatchAngel watch_angel) {
        this.watch_angel = watch_angel;
    }

    public String getLive_model() {
        return live_model;
    }

    public void setLive_model(String live_model) {
        this.live_model = live_model;
    }

    public String getPull_method() {
        return pull_method;
    }

    public void setPull_method(String pull_method) {
        this.pull_method = pull_method;
    }

    @Override
    public String toString() {
        // airdrop_list is not printed. Nested objects and lists such as xingguang, qingmeng,
        // watch_angel and prohibit_tips appear through their own toString output.
        return "LiveRoomInfo{" +
                "avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", userid='" + userid + '\'' +
                ", usernum='" + usernum + '\'' +
                ", count_desc='" + count_desc + '\'' +
                ", xingguang=" + xingguang +
                ", status='" + status + '\'' +
                ", username='" + username + '\'' +
                ", isfollow='" + isfollow + '\'' +
                ", role='" + role + '\'' +
                ", playurl='" + playurl + '\'' +
                ", notice='" + notice + '\'' +
                ", activity_list=" + activity_list +
                ", roomid='" + roomid + '\'' +
                ", mingold='" + mingold + '\'' +
                ", minnum='" + minnum + '\'' +
                ", qingmeng=" + qingmeng +
                ", watch_angel=" + watch_angel +
                ", hotlist=" + hotlist +
                ", live_model='" + live_model + '\'' +
                ", pull_method='" + pull_method + '\'' +
                ", warning_tips=" + warning_tips +
                ", prohibit_tips=" + prohibit_tips +
                '}';
    }

    /**
     * A static nested bean with three string fields, all null until set. Being Serializable lets a
     * LiveRoomInfo holding one serialize without failing on this field.
     */
    public static class WatchAngel implements Serializable{
        private String live_guard_level;//直播守护等级
        private String from_userid;//用户ID
        private String userid;//主持人ID

        public String getLive_guard_level() {
            return live_guard_level;
        }

        public void setLive_guard_level(String live_guard_level) {
            this.live_guard_level = live_guard_level;
        }

        public String getFrom_userid() {
            return from_userid;
        }

        public void setFrom_userid(String from_userid) {
            this.from_userid = from_userid;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
