package com.obdario.nearby.entity;

public class NearbyBannerBean {
    private String position;
    private String pic;
    private String is_check;
    private String type;
    private String tag;

    public String getPosition() {
        return position;
    }

    public String getPic() {
        return pic;
    }

    public String getIs_check() {
        return is_check;
    }

    public String getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }
}
