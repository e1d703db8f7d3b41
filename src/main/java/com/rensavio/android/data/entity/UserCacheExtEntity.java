/*
 * Holds one user's cached flags, counters and raw JSON strings as a plain Serializable bean: every
 * field is private and reached only through a getter and a setter that read or write it directly,
 * with no validation, conversion or side effects. No method depends on another, so calls may come
 * in any order, and nothing keeps related fields such as the bubble gift JSON and its timestamp in
 * step; callers set each one. The class itself does no synchronization.
 */
package com.rensavio.android.data.entity;

import java.io.Serializable;

public class UserCacheExtEntity implements Serializable {
    /**
     * A fixed serialVersionUID lets Java serialization read instances written before compatible
     * field changes; altering it makes reading older serialized data fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -6047928297973821875L;

    public String getInfoCardJsonData() {
        return infoCardJsonData;
    }

    public void setInfoCardJsonData(String infoCardJsonData) {
        this.infoCardJsonData = infoCardJsonData;
    }

    public long getBubbleGiftTimestamp() {
        return bubbleGiftTimestamp;
    }

    public void setBubbleGiftTimestamp(long bubbleGiftTimestamp) {
        this.bubbleGiftTimestamp = bubbleGiftTimestamp;
    }

    public String getBubbleGiftJsonData() {
        return bubbleGiftJsonData;
    }

    public void setBubbleGiftJsonData(String bubbleGiftJsonData) {
        this.bubbleGiftJsonData = bubbleGiftJsonData;
    }

    /**
     * Until set, booleans read false, numbers 0 and Strings null, so getters on a fresh instance
     * return those values.
     */
    private boolean showCrystalFlower;
    private boolean isShowAccostTips;
    private long chatKitCtime;
    private double addFriendlyValue;
    private String bubbleGiftJsonData;
    private long bubbleGiftTimestamp;
    private boolean isShowChatVideoButton;
    private boolean isClosedChatVideoButton;
    private String differ;
    private String json;
    private String infoCardJsonData;
    /*配对结果*/
    private String spouseMatching;
    /**
     * These two show fields are Strings, not booleans, so a null result means never set rather
     * than false.
     */
    private String showBecomeGuard;
    private String showBoomLight;
    private String unReceiveData;
    private String boom_light_data;

    public boolean isShowCrystalFlower() {
        return showCrystalFlower;
    }

    public void setShowCrystalFlower(boolean showCrystalFlower) {
        this.showCrystalFlower = showCrystalFlower;
    }

    public int getSignsoundDownloadState() {
        return signsoundDownloadState;
    }

    public void setSignsoundDownloadState(int signsoundDownloadState) {
        this.signsoundDownloadState = signsoundDownloadState;
    }

    /**
     * The explicit 0 equals the Java default, and placing the field among the accessors has no
     * effect on behavior.
     */
    private int signsoundDownloadState = 0;
    public boolean isShowAccostTips() {
        return isShowAccostTips;
    }

    /**
     * The parameter and bean property drop the is prefix, so the property is showAccostTips while
     * the field is isShowAccostTips; the same holds for the two chat video button fields and
     * isRequestNet.
     */
    public void setShowAccostTips(boolean showAccostTips) {
        isShowAccostTips = showAccostTips;
    }

    public long getChatKitCtime() {
        return chatKitCtime;
    }

    public void setChatKitCtime(long chatKitCtime) {
        this.chatKitCtime = chatKitCtime;
    }

    public double getAddFriendlyValue() {
        return addFriendlyValue;
    }

    public void setAddFriendlyValue(double addFriendlyValue) {
        this.addFriendlyValue = addFriendlyValue;
    }

    public boolean isShowChatVideoButton() {
        return isShowChatVideoButton;
    }

    public void setShowChatVideoButton(boolean showChatVideoButton) {
        isShowChatVideoButton = showChatVideoButton;
    }

    public boolean isClosedChatVideoButton() {
        return isClosedChatVideoButton;
    }

    public void setClosedChatVideoButton(boolean closedChatVideoButton) {
        isClosedChatVideoButton = closedChatVideoButton;
    }

    public String getDiffer() {
        return differ;
    }

    public void setDiffer(String differ) {
        this.differ = differ;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }


    public String getSpouseMatching() {
        return spouseMatching;
    }

    public void setSpouseMatching(String spouseMatching) {
        this.spouseMatching = spouseMatching;
    }

    public String getShowBecomeGuard() {
        return showBecomeGuard;
    }

    public void setShowBecomeGuard(String showBecomeGuard) {
        this.showBecomeGuard = showBecomeGuard;
    }

    public String getShowBoomLight() {
        return showBoomLight;
    }

    public void setShowBoomLight(String showBoomLight) {
        this.showBoomLight = showBoomLight;
    }

    public String getUnReceiveData() {
        return unReceiveData;
    }

    public void setUnReceiveData(String unReceiveData) {
        this.unReceiveData = unReceiveData;
    }

    /**
     * Accessor names keep the field's underscores, so the bean property is boom_light_data.
     */
    public String getBoom_light_data() {
        return boom_light_data;
    }

    public void setBoom_light_data(String boom_light_data) {
        this.boom_light_data = boom_light_data;
    }

    public boolean isRequestNet() {
        return isRequestNet;
    }

    public void setRequestNet(boolean requestNet) {
        isRequestNet = requestNet;
    }

    private boolean isRequestNet = false;
}
