package com.obdario.nearby.entity;

public class KXQUserInfoOperationBean {
    private String tag;
    private String type;
    private String icon;
    private String name;
    private ShareEntityBean shareEntity;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getType() {
        return type;
    }

    public String getIcon() {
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
