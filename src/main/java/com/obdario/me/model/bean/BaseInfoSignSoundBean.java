package com.obdario.me.model.bean;

import com.obdario.nearby.model.bean.KXQUserInfoPerfectBean;

public class BaseInfoSignSoundBean {
    private KXQUserInfoPerfectBean signsoundTips;

    public KXQUserInfoPerfectBean getSignsoundTips() {
        return signsoundTips;
    }

    public void setSignsoundTips(KXQUserInfoPerfectBean signsoundTips) {
        this.signsoundTips = signsoundTips;
    }
}
