/*
 * Describes one entry that Gson reads from JSON. The keys animation, name, url, delay_time and
 * is_dynamic fill the annotated fields. showBadge and isMatching carry no annotation, so Gson
 * would match them only by their own field names. Callers switch those two flags through their
 * setters.
 */
package com.obdario.nearby.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeTopFucEntity implements Serializable {

    /**
     * Fixed so that Java serialization still accepts stored instances after fields are added,
     * unless this number is changed.
     */
    private static final long serialVersionUID = -8734968518967875904L;
    /**
     * The JSON key differs from the Java name, so the key animation lands in image, name in title
     * and url in tag; renaming a key here changes what Gson reads.
     */
    @SerializedName("animation")
    private String image;
    @SerializedName("name")
    private String title;
    @SerializedName("url")
    private String tag;
    /**
     * Being static, these two constants are skipped by both Gson and Java serialization; they only
     * name the string values "1" and "2".
     */
    public static final String LOOP_Y = "1";
    public static final String LOOP_N = "2";

    /**
     * 是否显示背景红点
     */
    private boolean showBadge;

    /**
     * 是否开始播放动画
     */
    private boolean isMatching;

    /**
     * 流星匹配倒计时，用于控制按钮暂隐/显示
     */
    @SerializedName("delay_time")
    private String delayTime = "0";

    @SerializedName("is_dynamic")
    private String is_dynamic;

    public boolean isShowBadge() {
        return showBadge;
    }

    public void setShowBadge(boolean showBadge) {
        this.showBadge = showBadge;
    }

    public boolean isMatching() {
        return isMatching;
    }

    public void setMatching(boolean matching) {
        isMatching = matching;
    }

    public String getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    public String getIs_dynamic() {
        return is_dynamic;
    }

    public void setIs_dynamic(String is_dynamic) {
        this.is_dynamic = is_dynamic;
    }

    /**
     * Because this public no-arg constructor exists, Gson builds objects through it, so delayTime
     * keeps "0" when the JSON has no delay_time key; a key sent as JSON null still sets it to
     * null.
     */
    public HomeTopFucEntity() {
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
