/*
 * Carries one video match result as string properties with plain getters and setters. Unlike
 * MatchedGirl in the same package, no field has an initializer. Every getter returns null until
 * its setter runs, so callers must check for null before calling methods on a value.
 */
package com.obdario.match.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class structure.
 * Adding, removing or retyping a field changes that value and makes previously serialized objects
 * unreadable.
 */
public class VideoMatchedBean implements Serializable {

    private String matchid;
    private String userid;
    private String nickname;
    /**
     * network, duration and video_model exist here but not in MatchedGirl, while myavatar and
     * audio_model exist only there, so moving data between the two types needs field-by-field
     * mapping.
     */
    private String network;
    private String calltype;
    private String iscalled;
    private String isfollowed;
    private String avatar;
    private String assess;
    private String gender;
    private String age;
    private String distance;
    private String goldcoin;
    private String flower;
    private String star_level;
    private String signsound;
    /**
     * Duration, age, distance and similar counts are stored as text, so any arithmetic needs
     * parsing and a null check first.
     */
    private String duration;
    private String vip_level;
    private String avatar_verify;
    private String video_model;

    public String getVideo_model() {
        return video_model;
    }

    /**
     * Setters keep the reference passed in with no validation, so passing null is allowed and
     * simply restores the unset state.
     */
    public void setVideo_model(String video_model) {
        this.video_model = video_model;
    }

    public String getMatchid() {
        return matchid;
    }

    public void setMatchid(String matchid) {
        this.matchid = matchid;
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

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getCalltype() {
        return calltype;
    }

    public void setCalltype(String calltype) {
        this.calltype = calltype;
    }

    public String getIscalled() {
        return iscalled;
    }

    public void setIscalled(String iscalled) {
        this.iscalled = iscalled;
    }

    public String getIsfollowed() {
        return isfollowed;
    }

    public void setIsfollowed(String isfollowed) {
        this.isfollowed = isfollowed;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAssess() {
        return assess;
    }

    public void setAssess(String assess) {
        this.assess = assess;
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

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getGoldcoin() {
        return goldcoin;
    }

    public void setGoldcoin(String goldcoin) {
        this.goldcoin = goldcoin;
    }

    public String getFlower() {
        return flower;
    }

    public void setFlower(String flower) {
        this.flower = flower;
    }

    public String getStar_level() {
        return star_level;
    }

    public void setStar_level(String star_level) {
        this.star_level = star_level;
    }

    public String getSignsound() {
        return signsound;
    }

    public void setSignsound(String signsound) {
        this.signsound = signsound;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public String getAvatar_verify() {
        return avatar_verify;
    }

    public void setAvatar_verify(String avatar_verify) {
        this.avatar_verify = avatar_verify;
    }
}
