/*
 * Wraps an AccostInfo payload in a BaseBean together with the boom light tag and a UserBaseInfo,
 * so one object carries both the payload and the user it concerns; every accessor is a plain
 * pass-through.
 */
package com.obdario.live.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.nearby.entity.UserBaseInfo;

/**
 * Description：搭讪信息
 */
public class AccostInfoBean extends BaseBean {
    private String boom_light_tag;//1-可引爆，2-不可引爆
    private AccostInfo data;
    private UserBaseInfo userBaseInfo;
    //属性对象，用于运行时属性的修改
    private Object object;

    public String getBoom_light_tag() {
        return boom_light_tag;
    }

    public void setBoom_light_tag(String boom_light_tag) {
        this.boom_light_tag = boom_light_tag;
    }

    public AccostInfo getData() {
        return data;
    }

    public void setData(AccostInfo data) {
        this.data = data;
    }

    public UserBaseInfo getUserBaseInfo() {
        return userBaseInfo;
    }

    public void setUserBaseInfo(UserBaseInfo userBaseInfo) {
        this.userBaseInfo = userBaseInfo;
    }

    /**
     * Returns a plain Object, so a caller must cast back to whatever type it stored through
     * setObject; the class itself never reads the value.
     */
    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
