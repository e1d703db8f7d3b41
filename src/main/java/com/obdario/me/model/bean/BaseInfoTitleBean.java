/*
 * Serializable holder for a section header. Its name is set at construction and can take one of
 * the string constants below. It also carries a highlight flag and two optional tips beans.
 */
package com.obdario.me.model.bean;

import com.obdario.nearby.model.bean.KXQUserInfoPerfectBean;

import java.io.Serializable;

public class BaseInfoTitleBean implements Serializable {
    /**
     * Fixed header texts. MARRIAGE_CONDITTION is the constant's actual name and must be referenced
     * as written.
     */
    public static final String BASE_INFO = "基本资料";
    public static final String MORE_INFO = "更多资料";
    public static final String MARRIAGE_CONDITTION = "交友条件";
    public static final String MY_LABEL = "我的标签";
    public static final String HOBBY = "兴趣爱好";
    private String name;
    /**
     * Defaults to false; only setBgTwinkle changes it.
     */
    private boolean bgTwinkle;
    private KXQUserInfoPerfectBean basicInfoTips;
    private KXQUserInfoPerfectBean moreInfoTips;

    public boolean isBgTwinkle() {
        return bgTwinkle;
    }

    public void setBgTwinkle(boolean bgTwinkle) {
        this.bgTwinkle = bgTwinkle;
    }

    public KXQUserInfoPerfectBean getMoreInfoTips() {
        return moreInfoTips;
    }

    public void setMoreInfoTips(KXQUserInfoPerfectBean moreInfoTips) {
        this.moreInfoTips = moreInfoTips;
    }

    public KXQUserInfoPerfectBean getBasicInfoTips() {
        return basicInfoTips;
    }

    public void setBasicInfoTips(KXQUserInfoPerfectBean basicInfoTips) {
        this.basicInfoTips = basicInfoTips;
    }

    /**
     * This is the only constructor, so the class has no no-argument constructor for code that
     * instantiates it reflectively.
     */
    public BaseInfoTitleBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
