/*
 * Result bean carrying two string values, verifytoken and bizid, through plain getters and
 * setters; extending BaseBean lets it be passed wherever a BaseBean result is expected.
 */
package com.obdario.me.model.result;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class AliYunVerifyResult extends BaseBean {

    private String verifytoken;
    private String bizid;

    public String getVerifytoken() {
        return verifytoken;
    }

    public void setVerifytoken(String verifytoken) {
        this.verifytoken = verifytoken;
    }

    public String getBizid() {
        return bizid;
    }

    public void setBizid(String bizid) {
        this.bizid = bizid;
    }
}
