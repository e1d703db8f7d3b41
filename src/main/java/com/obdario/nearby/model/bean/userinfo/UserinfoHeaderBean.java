/*
 * Serializable profile-header data for one user, extending UserinfoBase with flags, album lists,
 * weekly-star entries, honors, guard info and a nested sign-sound bean. Most members are plain
 * get/set pairs that store the caller's object by reference. setZhouxing is the exception: it
 * copies into a list the bean owns and never replaces. Some strings default to "" while remark,
 * userid, nickname and avatar start null, so readers must handle both.
 */
package com.obdario.nearby.model.bean.userinfo;

import com.rensavio.android.data.utils.CheckUtils;
import com.obdario.live.entity.LiveZhouxing;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.nearby.model.binder.userinfo.UserinfoBase;
import com.obdario.user.model.UserGuardInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserinfoHeaderBean extends UserinfoBase implements Serializable {
    /**
     * Read through isFromCache() and written through setFromCache(); false until set.
     */
    private boolean isFromCache;

    /**
     * 用户相册
     */
    private ArrayList<UserAlbumInfo> userAlbumInfos;

    /**
     * Stored by reference, so changes the caller makes to the passed list show up here.
     */
    private List<UserAlbumInfo> photos;

    public boolean isDestroy() {
        return destroy;
    }

    public void setDestroy(boolean destroy) {
        this.destroy = destroy;
    }
    /**
     * Declared after its accessors, which Java allows; starts false and changes only through
     * setDestroy.
     */
    private boolean destroy = false;


    public boolean isFromCache() {
        return isFromCache;
    }

    public void setFromCache(boolean fromCache) {
        isFromCache = fromCache;
    }

    public ArrayList<UserAlbumInfo> getUserAlbumInfos() {
        return userAlbumInfos;
    }

    public void setUserAlbumInfos(ArrayList<UserAlbumInfo> userAlbumInfos) {
        this.userAlbumInfos = userAlbumInfos;
    }

    public List<UserAlbumInfo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<UserAlbumInfo> photos) {
        this.photos = photos;
    }

    /**
     * 周星
     */
    private List<LiveZhouxing> zhouxing = new ArrayList<>();

    public List<LiveZhouxing> getZhouxing() {
        return zhouxing;
    }

    /**
     * Clears first and then copies, so the old entries are always dropped; when
     * CheckUtils.isNotEmpty rejects the argument, the list is simply left empty rather than
     * replaced.
     */
    public void setZhouxing(List<LiveZhouxing> zhouxing) {
        this.zhouxing.clear();
        if (CheckUtils.isNotEmpty(zhouxing)) {
            this.zhouxing.addAll(zhouxing);
        }
    }


    /**
     * Sign-sound fields, all kept as strings; every field starts as "" except userid, which starts
     * null, and soundsignpraise, which starts as "0".
     */
    public static class SignSoundBean implements Serializable {
        private String userid;
        private String signsound = "";
        private String signsoundtime = "";
        private String soundsign_praised = "";
        private String soundsignpraise = "0";
        private String signsoundstatus = "";

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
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

        public String getSoundsign_praised() {
            return soundsign_praised;
        }

        public void setSoundsign_praised(String soundsign_praised) {
            this.soundsign_praised = soundsign_praised;
        }

        public String getSoundsignpraise() {
            return soundsignpraise;
        }

        public void setSoundsignpraise(String soundsignpraise) {
            this.soundsignpraise = soundsignpraise;
        }

        public String getSignsoundstatus() {
            return signsoundstatus;
        }

        public void setSignsoundstatus(String signsoundstatus) {
            this.signsoundstatus = signsoundstatus;
        }
    }

    private String gender = "";
    private String remark;
    private  String userid;
    private String nickname;
    private String distance = "";
    /**
     * Null until setSignSoundBean is called; a new header carries no SignSoundBean.
     */
    private SignSoundBean signSoundBean;
    private String avatar_large = "";
    private String avatar;
    /**
     * Starts as an empty list, but unlike zhouxing the setter swaps the reference, so it holds
     * exactly what was last passed, null included.
     */
    private List<UserHonor> userHonors = new ArrayList<>();
    private UserGuardInfo watch_angle;


    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public SignSoundBean getSignSoundBean() {
        return signSoundBean;
    }

    public void setSignSoundBean(SignSoundBean signSoundBean) {
        this.signSoundBean = signSoundBean;
    }

    public String getAvatar_large() {
        return avatar_large;
    }

    public void setAvatar_large(String avatar_large) {
        this.avatar_large = avatar_large;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public List<UserHonor> getUserHonors() {
        return userHonors;
    }

    public void setUserHonors(List<UserHonor> userHonors) {
        this.userHonors = userHonors;
    }

    public UserGuardInfo getWatch_angle() {
        return watch_angle;
    }

    public void setWatch_angle(UserGuardInfo watch_angle) {
        this.watch_angle = watch_angle;
    }
}
