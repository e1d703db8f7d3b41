/*
 * Holds one gift event in a live room: the gift itself, sender and receiver names, ids and
 * avatars, a count and send number, a multiplier, the sender role, an animation type, a price, a
 * version code and two flags. Counts and codes are all strings. The constructor sets the count,
 * send number and animation type to "0" and both flags to false, and the other strings stay null
 * until they are set.
 */
package com.obdario.live.entity;

import java.io.Serializable;

/**
 * 礼物
 */
public class LiveGift implements Serializable {
    /**
     * 礼物id
     */
    private String id;
    /**
     * 礼物名称
     */
    private String name;
    /**
     * 礼物图片
     */
    private String image;
    /**
     * 礼物数量
     */
    private String giftCount;
    /**
     * 礼物发送者昵称
     */
    private String giftSender;
    /**
     * 礼物发送者Id
     */
    private String giftSenderId;
    /**
     * 礼物接收者昵称
     */
    private String giftReceiver;
    /**
     * 礼物接收者Id
     */
    private String giftReceiverId;
    /**
     * 礼物接收者头像
     */
    private String giftReceiverAvatar;
    /**
     * 礼物发送者头像
     */
    private String giftSenderAvatar;
    /**
     * 礼物发送次数
     */
    private String giftNum;
    /**
     * 多倍基数礼物五倍送出
     */
    private String multi;
    /**
     * 发送者是否为主播，默认为空，
     * 1 主播 ，
     * 2 副播
     */
    private String sendAnchorOrViceA;
    /**
     * anim_type，大于0的礼物需要展示直播间动画和酷炫排行榜信息，
     * 0 为小于1000陌陌币 or 没有gif图片
     * 1 为大于999陌陌币
     */
    private String anim_type = "0";
    /**
     * 礼物价格
     */
    private String price;
    /**
     * 1，服装礼物  限制：只有自己隐身状态下才能看到服装，如没有隐身，服装礼物连击到Render 节点不显示特效，视频流模糊显示视频画面
     */
    private String version;
    /**
     * 是否为盲盒赠送的礼物。true-是；false-不是
     */
    private boolean isFromBlindBox = false;
    /**
     * 是否必须播放当前礼物
     */
    private boolean mustPlay = false;

    /**
     * Repeats the initializers for anim_type, isFromBlindBox and mustPlay, so those defaults hold
     * even without them; giftCount and giftNum get "0" only here.
     */
    public LiveGift() {
        // Using "0" instead of null means a numeric parse of a fresh count yields 0 rather than
        // failing.
        giftCount = "0";
        anim_type = "0";
        giftNum = "0";
        isFromBlindBox = false;
        mustPlay = false;
    }

    /**
     * A plain flag that starts false; within this class only setMustPlay can change it.
     */
    public boolean isMustPlay() {
        return mustPlay;
    }

    public void setMustPlay(boolean mustPlay) {
        this.mustPlay = mustPlay;
    }

    /**
     * A free string; the class does not check it against the codes listed in the field comment.
     */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getGiftReceiverAvatar() {
        return giftReceiverAvatar;
    }

    public void setGiftReceiverAvatar(String giftReceiverAvatar) {
        this.giftReceiverAvatar = giftReceiverAvatar;
    }

    public String getMulti() {
        return multi;
    }

    public void setMulti(String multi) {
        this.multi = multi;
    }

    /**
     * A string code, so a check such as "greater than 0" needs a numeric parse first; a new
     * instance always holds "0".
     */
    public String getAnim_type() {
        return anim_type;
    }

    public void setAnim_type(String anim_type) {
        this.anim_type = anim_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGiftSenderAvatar() {
        return giftSenderAvatar;
    }

    public void setGiftSenderAvatar(String giftSenderAvatar) {
        this.giftSenderAvatar = giftSenderAvatar;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(String giftCount) {
        this.giftCount = giftCount;
    }

    public String getGiftSender() {
        return giftSender;
    }

    public void setGiftSender(String giftSender) {
        this.giftSender = giftSender;
    }

    public String getGiftSenderId() {
        return giftSenderId;
    }

    public void setGiftSenderId(String giftSenderId) {
        this.giftSenderId = giftSenderId;
    }

    /**
     * Kept separately from giftCount; neither accessor derives one value from the other.
     */
    public String getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public String getSendAnchorOrViceA() {
        return sendAnchorOrViceA;
    }

    public void setSendAnchorOrViceA(String sendAnchorOrViceA) {
        this.sendAnchorOrViceA = sendAnchorOrViceA;
    }

    public String getGiftReceiverId() {
        return giftReceiverId;
    }

    public void setGiftReceiverId(String giftReceiverId) {
        this.giftReceiverId = giftReceiverId;
    }

    public String getGiftReceiver() {
        return giftReceiver;
    }

    public void setGiftReceiver(String giftReceiver) {
        this.giftReceiver = giftReceiver;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Named for a boolean property fromBlindBox, while the field keeps the is prefix, so tools
     * that follow bean naming see the property as fromBlindBox.
     */
    public boolean isFromBlindBox() {
        return isFromBlindBox;
    }

    /**
     * The parameter drops the is prefix, which is why the assignment needs no this qualifier.
     */
    public void setFromBlindBox(boolean fromBlindBox) {
        isFromBlindBox = fromBlindBox;
    }
}
