package com.obdario.promote.bean;

public class KXQInviteRakingBean {
    private String avatar;
    private String img_url;
    private String desc;

    public String getAvatar() {
        return avatar;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getDesc() {
        return desc;
    }
}
