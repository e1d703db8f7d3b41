package com.obdario.user.model;

import java.io.Serializable;

/**
 * 礼物气泡提示
 */
public class BubbleGiftInfo implements Serializable {

    private String id; // 礼物id
    private String userid; // 对方用户id
    private String image; // 礼物图片
    private String title;
    private String text;
    private boolean showAnimed; // 气泡动画是否已展示

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isShowAnimed() {
        return showAnimed;
    }

    public void setShowAnimed(boolean showAnimed) {
        this.showAnimed = showAnimed;
    }
}
