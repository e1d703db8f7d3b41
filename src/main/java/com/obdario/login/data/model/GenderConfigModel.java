/*
 * Carries a message and a type for each sex, filled by LoginPresenter.getSexTips from the msg and
 * type keys of the boy and girl objects in the sex-tips JSON; the fields stay null until set.
 */
package com.obdario.login.data.model;

/**
 * @ClassName GenderConfigModel
 * @Description 验证性别配置
 */
public class GenderConfigModel {
    private String BoyMsg;
    private String BoyType;
    private String GirlMsg;
    private String GirlType;

    public String getBoyMsg() {
        return BoyMsg;
    }

    public void setBoyMsg(String boyMsg) {
        BoyMsg = boyMsg;
    }

    public String getBoyType() {
        return BoyType;
    }

    public void setBoyType(String boyType) {
        BoyType = boyType;
    }

    public String getGirlMsg() {
        return GirlMsg;
    }

    public void setGirlMsg(String girlMsg) {
        GirlMsg = girlMsg;
    }

    public String getGirlType() {
        return GirlType;
    }

    public void setGirlType(String girlType) {
        GirlType = girlType;
    }
}
