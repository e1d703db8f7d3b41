package com.obdario.login.data.model;

import java.io.Serializable;

/**
 * @ClassName ImageConfigModel
 * @Description 注册头像配置：按性别的默认头像（服务端 JSON 的 boy / girl）
 */
public class ImageConfigModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * boy : 男默认头像
     * girl : 女默认头像
     */
    private String boy;
    private String girl;

    public String getBoy() {
        return boy;
    }

    public void setBoy(String boy) {
        this.boy = boy;
    }

    public String getGirl() {
        return girl;
    }

    public void setGirl(String girl) {
        this.girl = girl;
    }
}
