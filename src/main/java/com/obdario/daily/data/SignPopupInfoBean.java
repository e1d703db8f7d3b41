package com.obdario.daily.data;

public class SignPopupInfoBean {
    private String tag;
    private String img_url_o;
    private String message;
    private String double_desc;
    private String tag_text;

    public String getTag() {
        return tag;
    }

    public String getImg_url_o() {
        return img_url_o;
    }

    public String getMessage() {
        return message;
    }

    public String getDouble_desc() {
        return double_desc;
    }

    public String getTag_text() {
        return tag_text;
    }
}
