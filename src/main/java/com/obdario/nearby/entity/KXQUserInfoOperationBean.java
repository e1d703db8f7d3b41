package com.obdario.nearby.entity;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;

/**
 * 用户资料页/动态的操作项（分享渠道、关注、拉黑、举报等）：名称、图标资源、类型
 */
public class KXQUserInfoOperationBean {
    private String tag;
    private String type;
    private int icon;
    private String name;
    private ShareEntity shareEntity;

    public KXQUserInfoOperationBean(String name, int icon, String type) {
        this.name = name;
        this.icon = icon;
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public ShareEntity getShareEntity() {
        return shareEntity;
    }

    public void setShareEntity(ShareEntity shareEntity) {
        this.shareEntity = shareEntity;
    }
}
