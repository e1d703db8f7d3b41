package com.obdario.daily.data;

public class SignItemInfoBean {
    private String img_url;
    private String img_type;
    private String day_text;
    private String is_sign;
    private String sign_status;
    private int viewType;
    private int pos;//在列表中的位置
    private String is_tomorrow;
    private String desc;
    private String tips;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getImg_type() {
        return img_type;
    }

    public void setImg_type(String img_type) {
        this.img_type = img_type;
    }

    public String getDay_text() {
        return day_text;
    }

    public void setDay_text(String day_text) {
        this.day_text = day_text;
    }

    public String getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(String is_sign) {
        this.is_sign = is_sign;
    }

    public String getSign_status() {
        return sign_status;
    }

    public void setSign_status(String sign_status) {
        this.sign_status = sign_status;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getIs_tomorrow() {
        return is_tomorrow;
    }

    public String getDesc() {
        return desc;
    }

    public String getTips() {
        return tips;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
