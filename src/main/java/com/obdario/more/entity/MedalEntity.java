/*
 * Serializable medal record whose string fields mirror the server's medal data. Every string field
 * starts as "", so its getter returns "" rather than null unless a setter or parser stores null.
 * Ownership and lit-up state are kept as "0"/"1" strings and are not converted here. Two transient
 * booleans carry UI-only state that is not serialized. islitup, percentage, needgolds and choose
 * are public and can be read or written directly as well as through their accessors. toString
 * lists most fields but leaves out islitup, needgolds and both booleans.
 */
package com.obdario.more.entity;

import java.io.Serializable;

/**
 *     勋章实体
 */
public class MedalEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id = "";//勋章ID
    private String name = ""; // 勋章名称
    private String image = "";//普通灰色图片
    private String desc = "";//勋章描述
    /**
     * Compared as text; this class does not parse it into a boolean.
     */
    private String is_own = "";//是否拥有 0未激活  1已激活
    private String charm = "";//达成条件：魅力值
    private String prestige = "";//达成条件：威望
    private String image_lighten = "";//点亮后的勋章图片
    public String islitup ="";//是否点亮不点亮 0未点亮  1已点亮
    /**
     * Holds the text with its percent sign, as in the comment's example, so it cannot be used as a
     * number without parsing.
     */
    public String percentage = "";//勋章完成度百分比  例如 xx%
    /**
     * A string like the other fields; no numeric checks are done here.
     */
    public String needgolds = "";//可用来点亮的金币
    public String choose = "";//是否展示该勋章
    /**
     * transient keeps it out of Java serialization, so a deserialized copy has false again.
     */
    private transient boolean isButton = false;

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    /**
     * Declared after its accessors but also transient, so it resets to false after deserialization
     * too.
     */
    private transient boolean isStart;
    public boolean isButton() {
        return isButton;
    }
    public void setButton(boolean button) {
        isButton = button;
    }
    
    
    public String getIslitup() {
        return islitup;
    }
    public void setIslitup(String islitup) {
        this.islitup = islitup;
    }
    public String getPercentage() {
        return percentage;
    }
    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }
    public String getNeedgolds() {
        return needgolds;
    }
    public void setNeedgolds(String needgolds) {
        this.needgolds = needgolds;
    }
    public String getChoose() {
        return choose;
    }
    public void setChoose(String choose) {
        this.choose = choose;
    }

    /**
     * @return 点亮后的勋章图片
     */
    public String getImage_lighten() {
        return image_lighten;
    }
    /**
     * @param image_lighten 点亮后的勋章图片
     */
    public void setImage_lighten(String image_lighten) {
        this.image_lighten = image_lighten;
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
    public String getImage() {
        return image;
    }
    public void setImage(String image) {
        this.image = image;
    }
    public String getDesc() {
        return desc;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }
    public String getIs_own() {
        return is_own;
    }
    public void setIs_own(String is_own) {
        this.is_own = is_own;
    }
    public String getCharm() {
        return charm;
    }
    public void setCharm(String charm) {
        this.charm = charm;
    }
    public String getPrestige() {
        return prestige;
    }
    public void setPrestige(String prestige) {
        this.prestige = prestige;
    }
    /**
     * islitup, needgolds, isButton and isStart are missing from this text.
     */
    @Override
    public String toString() {
        return "MedalEntity{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", desc='" + desc + '\'' +
                ", is_own='" + is_own + '\'' +
                ", charm='" + charm + '\'' +
                ", prestige='" + prestige + '\'' +
                ", image_lighten='" + image_lighten + '\'' +
                ", choose='" + choose + '\'' +
                ", percentage='" + percentage + '\'' +
                '}';
    }
}
