package com.obdario.nearby.entity;

public class KXQUserInfoOperationBean {
    private String tag;
    private String type;
    /** 图标：服务端下发的图片地址，或本地的drawable资源id */
    private Object icon;
    private String name;
    private ShareEntityBean shareEntity;

    public KXQUserInfoOperationBean() {
    }

    public KXQUserInfoOperationBean(String name, int iconRes, String type) {
        this.name = name;
        this.icon = iconRes;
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

    public Object getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public ShareEntityBean getShareEntity() {
        return shareEntity;
    }

    public static class ShareEntityBean {
        private String share_type;
        private String appid;

        public String getShare_type() {
            return share_type;
        }

        public String getAppid() {
            return appid;
        }
    }
}
