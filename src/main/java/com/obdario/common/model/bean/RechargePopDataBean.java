/*
 * Wraps the data for a recharge popup: an error code, the RechargeBean content, the IM type, an
 * MD5 of the content and a time string. It declares no serialVersionUID, so Java computes one from
 * the class structure.
 */
package com.obdario.common.model.bean;

import java.io.Serializable;

/**
 * 包名: com.obdario.common.model.bean
 * 描述: 充值弹窗数据
 */
public class RechargePopDataBean implements Serializable {

    /**
     * 错误码。0：正常。其它值：错误。
     */
    private int errno;
    /**
     * 消息体json结构
     */
    private RechargeBean content;
    /**
     * 消息号类型
     * */
    private String im_type;
    /**
     * content MD5
     */
    private String md5;
    /**
     * 当前时间
     */
    private String time;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public RechargeBean getContent() {
        return content;
    }

    public void setContent(RechargeBean content) {
        this.content = content;
    }

    public String getIm_type() {
        return im_type;
    }

    public void setIm_type(String im_type) {
        this.im_type = im_type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The MD5 is stored as given; nothing here computes it or checks it against the content.
     */
    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
