/*
 * Holds one user's profile for display as a serializable bean that extends UserinfoBase. It
 * carries identity and name, gender and age, follow and highlight flags, two UserHonor values,
 * nobility info and a medal list. It also carries profile details such as sign text, height,
 * weight, location and distance. Every member is a private field with a plain getter and setter
 * and no default, conversion or validation, so each value is null or false until set and then
 * returns exactly what was last stored. Flags such as showGuizu and show_medal are set apart from
 * the data they sit beside, and nothing here keeps them in step.
 */
package com.obdario.nearby.entity;

import com.obdario.more.entity.MedalEntity;
import com.obdario.nearby.model.binder.userinfo.UserinfoBase;
import com.obdario.user.model.MyNobilityInfo;

import java.io.Serializable;
import java.util.List;

public class UserinfoMessageBean extends UserinfoBase implements Serializable {

    private String userId;
    private String id;
    private String name;
    /**
     * For isRedName and isFollowed the accessors drop the is prefix (isRedName/setRedName,
     * isFollowed/setFollowed), so accessor-based mapping sees the properties redName and followed
     * while field-based mapping sees the field names; rename field and accessors together.
     */
    private boolean isRedName;
    private String gender;
    /**
     * Age, height, weight, vip and the count-like fields are held as text, so any numeric use
     * needs the caller to parse them and handle null or non-numeric input.
     */
    private String age;
    private boolean showGuardAngel;
    private boolean isFollowed;
    /**
     * tuhaoHonor and meiliHonor share the UserHonor type but are separate fields, each set on its
     * own.
     */
    private UserHonor tuhaoHonor;
    private UserHonor meiliHonor;
    private MyNobilityInfo guizuInfo;//首页列表贵族数据
    private boolean showGuizu;//首页列表是否显示贵族
    private List<MedalEntity> medalEntityList;//勋章list
    /**
     * show_medal is a separate flag; it is not derived from whether medalEntityList is null or
     * empty.
     */
    private boolean show_medal;
    /**
     * lightup_num is stored text and is not computed from medalEntityList, so it can differ from
     * the list's size.
     */
    private String lightup_num;//勋章list数量
    private String user_desc;//交友宣言
    private String signtext_prefix;

    private String improve_data;//资料完成标识
    private String show_lines;//资料完成数量
    private String constellation;
    private String height;
    private String weight;
    private String vip;
    private String signtext;
    private String beLove;//情感状态
    private String location;//所在地
    private String distance;//距离

    public String getImprove_data() {
        return improve_data;
    }

    public void setImprove_data(String improve_data) {
        this.improve_data = improve_data;
    }

    public String getSigntext_prefix() {
        return signtext_prefix;
    }

    public void setSigntext_prefix(String signtext_prefix) {
        this.signtext_prefix = signtext_prefix;
    }

    public String getSigntext() {
        return signtext;
    }

    public void setSigntext(String signtext) {
        this.signtext = signtext;
    }

    public String getUser_desc() {
        return user_desc;
    }

    public void setUser_desc(String user_desc) {
        this.user_desc = user_desc;
    }

    public String getLightup_num() {
        return lightup_num;
    }

    public void setLightup_num(String lightup_num) {
        this.lightup_num = lightup_num;
    }

    public String getBeZan() {
        return beZan;
    }

    public void setBeZan(String beZan) {
        this.beZan = beZan;
    }

    /**
     * beZan is declared after its accessors; Java field order does not affect them, and like the
     * others it is null until set.
     */
    private String beZan;//被点赞数量

    public boolean isShow_medal() {
        return show_medal;
    }

    public void setShow_medal(boolean show_medal) {
        this.show_medal = show_medal;
    }

    public String getShow_lines() {
        return show_lines;
    }

    public void setShow_lines(String show_lines) {
        this.show_lines = show_lines;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isRedName() {
        return isRedName;
    }

    public void setRedName(boolean redName) {
        isRedName = redName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public boolean isShowGuardAngel() {
        return showGuardAngel;
    }

    public void setShowGuardAngel(boolean showGuardAngel) {
        this.showGuardAngel = showGuardAngel;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    public UserHonor getTuhaoHonor() {
        return tuhaoHonor;
    }

    public void setTuhaoHonor(UserHonor tuhaoHonor) {
        this.tuhaoHonor = tuhaoHonor;
    }

    public UserHonor getMeiliHonor() {
        return meiliHonor;
    }

    public void setMeiliHonor(UserHonor meiliHonor) {
        this.meiliHonor = meiliHonor;
    }

    public MyNobilityInfo getGuizuInfo() {
        return guizuInfo;
    }

    public void setGuizuInfo(MyNobilityInfo guizuInfo) {
        this.guizuInfo = guizuInfo;
    }

    public boolean isShowGuizu() {
        return showGuizu;
    }

    public void setShowGuizu(boolean showGuizu) {
        this.showGuizu = showGuizu;
    }

    public List<MedalEntity> getMedalEntityList() {
        return medalEntityList;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show through
     * getMedalEntityList.
     */
    public void setMedalEntityList(List<MedalEntity> medalEntityList) {
        this.medalEntityList = medalEntityList;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getBeLove() {
        return beLove;
    }

    public void setBeLove(String beLove) {
        this.beLove = beLove;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
