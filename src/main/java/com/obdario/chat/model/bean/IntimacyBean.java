/*
 * Models an intimacy list: a count string plus a list of IntimacyDataBean rows, each holding one
 * user's profile fields, voice-signature data and a playing flag. IntimacyBean extends BaseBean,
 * so any shared response fields come from there. No method computes anything: getters return the
 * stored references, and nothing here keeps data_num equal to the size of data.
 */
package com.obdario.chat.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.user.model.RemarkWithIconEntity;
import com.obdario.user.model.UserInfo;

import java.io.Serializable;
import java.util.List;

public class IntimacyBean extends BaseBean implements Serializable {

    /**
     * A String, not an int, so it holds the count as text; it has to be parsed before comparing it
     * with data.size().
     */
    private String data_num;
    /**
     * Null until setData is called, so callers iterating it must check first.
     */
    private List<IntimacyDataBean> data;

    public String getData_num() {
        return data_num;
    }

    public void setData_num(String data_num) {
        this.data_num = data_num;
    }

    public List<IntimacyDataBean> getData() {
        return data;
    }

    public void setData(List<IntimacyDataBean> data) {
        this.data = data;
    }

    /**
     * Static and Serializable, so each row can be built and serialized without the outer bean;
     * Java serialization of a row also needs UserInfo and RemarkWithIconEntity to be serializable
     * whenever those fields are non-null.
     */
    public static class IntimacyDataBean implements Serializable {

        private String userid;
        private String isfollowed;
        private String avatar;
        private String friendly;
        private String friendly_icon_show;
        private String nickname;
        private String gender;
        private String age;
        private String location;
        private String job;
        /**
         * Both verify fields start as "0" instead of null, so a row that never receives a value
         * still returns a non-null string from their getters.
         */
        private String real_verify = "0";
        private String avatar_verify = "0";
        private String vip;
        private String signsound;
        /**
         * Kept as a String like the other profile fields here, so any duration arithmetic needs
         * parsing by the caller.
         */
        private String signsoundtime;
        private String remark;
        /**
         * Holds remark entries alongside the plain remark string; the two are set independently
         * and nothing here keeps them in step.
         */
        private List<RemarkWithIconEntity> remark_with_icon;
        /**
         * Not transient, so Java serialization copies it along with the profile fields.
         */
        private boolean isPlaying;//声音播放状态
        /**
         * A full UserInfo kept next to flat fields such as nickname and avatar; setting one does
         * not update the other.
         */
        private UserInfo userInfo;

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<RemarkWithIconEntity> getRemark_with_icon() {
            return remark_with_icon;
        }

        public void setRemark_with_icon(List<RemarkWithIconEntity> remark_with_icon) {
            this.remark_with_icon = remark_with_icon;
        }

        public boolean isPlaying() {
            return isPlaying;
        }

        public void setPlaying(boolean playing) {
            isPlaying = playing;
        }

        public String getUserid() {
            return userid;
        }

        public String getIsfollowed() {
            return isfollowed;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setIsfollowed(String isfollowed) {
            this.isfollowed = isfollowed;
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

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getFriendly() {
            return friendly;
        }

        public void setFriendly(String friendly) {
            this.friendly = friendly;
        }

        public String getFriendly_icon_show() {
            return friendly_icon_show;
        }

        public void setFriendly_icon_show(String friendly_icon_show) {
            this.friendly_icon_show = friendly_icon_show;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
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

        public String getVip() {
            return vip;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }
    }
}
